/*
 * Reads and writes the profile-history upload mutation's response. Data requires the
 * "uploadProfileHistory" object and hands it through obj() to UploadProfileHistory. There the
 * success flag is mandatory: it is read with the non-null BooleanAdapter and asserted with !!,
 * while message may be null or missing.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.UploadProfileHistoryMutation


object UploadProfileHistoryMutation_ResponseAdapter {
  object Data : Adapter<UploadProfileHistoryMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("uploadProfileHistory")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadProfileHistoryMutation.Data {
      var _uploadProfileHistory: UploadProfileHistoryMutation.UploadProfileHistory? = null

      while (true) {
        // Index 0 is "uploadProfileHistory", and any other selectName result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uploadProfileHistory = UploadProfileHistory.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null uploadProfileHistory throws here rather than yielding a Data.
      return UploadProfileHistoryMutation.Data(
        uploadProfileHistory = _uploadProfileHistory!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadProfileHistoryMutation.Data) {
      writer.name("uploadProfileHistory")
      UploadProfileHistory.obj().toJson(writer, customScalarAdapters, value.uploadProfileHistory)
    }
  }

  object UploadProfileHistory : Adapter<UploadProfileHistoryMutation.UploadProfileHistory> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadProfileHistoryMutation.UploadProfileHistory {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // BooleanAdapter expects an actual true or false value, unlike the nullable adapter used
          // for message.
          0 -> _isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If isSuccess never appeared, it is still null here and !! throws a NullPointerException.
      return UploadProfileHistoryMutation.UploadProfileHistory(
        isSuccess = _isSuccess!!,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadProfileHistoryMutation.UploadProfileHistory) {
      writer.name("isSuccess")
      // isSuccess is non-null in the result type, so it is written with BooleanAdapter.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
