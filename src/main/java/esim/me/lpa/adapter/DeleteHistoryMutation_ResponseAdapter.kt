/*
 * Reads and writes the delete-history mutation's JSON response. Data requires a deleteHistory
 * object and passes it to DeleteHistory, which reads isSuccess and message. Every DeleteHistory
 * field is nullable, so a missing or null key leaves that field null instead of failing.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.DeleteHistoryMutation


object DeleteHistoryMutation_ResponseAdapter {
  object Data : Adapter<DeleteHistoryMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("deleteHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteHistoryMutation.Data {
      var _deleteHistory: DeleteHistoryMutation.DeleteHistory? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This value is not wrapped in nullable(), so a JSON null goes straight to the object
          // adapter, which expects an object.
          0 -> _deleteHistory = DeleteHistory.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If deleteHistory was absent, the variable is still null and the !! throws a
      // NullPointerException.
      return DeleteHistoryMutation.Data(
        deleteHistory = _deleteHistory!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteHistoryMutation.Data) {
      writer.name("deleteHistory")
      DeleteHistory.obj().toJson(writer, customScalarAdapters, value.deleteHistory)
    }
  }

  object DeleteHistory : Adapter<DeleteHistoryMutation.DeleteHistory> {
    /**
     * Branch numbers in fromJson are positions in this list: 0 is isSuccess and 1 is message.
     */
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteHistoryMutation.DeleteHistory {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // isSuccess is nullable here, so {"message":"ok"} yields DeleteHistory(null, "ok").
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeleteHistoryMutation.DeleteHistory(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteHistoryMutation.DeleteHistory) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
