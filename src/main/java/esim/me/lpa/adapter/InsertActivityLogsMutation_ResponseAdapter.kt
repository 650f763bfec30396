/*
 * Parses and writes the insert-activity-logs mutation response. Data requires an
 * insertActivityLogs object and delegates to InsertActivityLogs, which reads isSuccess and
 * message, both optional. fromJson collects keys in any order; toJson emits them in RESPONSE_NAMES
 * order and writes JSON null for null fields.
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
import esim.me.lpa.InsertActivityLogsMutation


object InsertActivityLogsMutation_ResponseAdapter {
  object Data : Adapter<InsertActivityLogsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("insertActivityLogs")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InsertActivityLogsMutation.Data {
      var _insertActivityLogs: InsertActivityLogsMutation.InsertActivityLogs? = null

      // Reading continues while selectName returns 0; any other result ends the loop. A repeated
      // key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _insertActivityLogs = InsertActivityLogs.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! throws a NullPointerException when the response has no insertActivityLogs.
      return InsertActivityLogsMutation.Data(
        insertActivityLogs = _insertActivityLogs!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InsertActivityLogsMutation.Data) {
      writer.name("insertActivityLogs")
      InsertActivityLogs.obj().toJson(writer, customScalarAdapters, value.insertActivityLogs)
    }
  }

  object InsertActivityLogs : Adapter<InsertActivityLogsMutation.InsertActivityLogs> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InsertActivityLogsMutation.InsertActivityLogs {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing isSuccess stays null, and no failure is raised at this level.
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"isSuccess":true,"message":"saved"} gives InsertActivityLogs(true, "saved"), and
      // {} gives InsertActivityLogs(null, null).
      return InsertActivityLogsMutation.InsertActivityLogs(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InsertActivityLogsMutation.InsertActivityLogs) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
