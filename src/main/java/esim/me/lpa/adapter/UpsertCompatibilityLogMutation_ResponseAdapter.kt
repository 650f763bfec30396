/*
 * Converts the compatibility-log upsert mutation's response between JSON and
 * UpsertCompatibilityLogMutation.Data. Data's single "upsertCompatibilityLog" entry is nullable.
 * nullable() passes a JSON null through as null; otherwise obj() enters the object for
 * UpsertCompatibilityLog, which reads the optional isSuccess and message. Writing follows the same
 * path and key order.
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
import esim.me.lpa.UpsertCompatibilityLogMutation


object UpsertCompatibilityLogMutation_ResponseAdapter {
  object Data : Adapter<UpsertCompatibilityLogMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("upsertCompatibilityLog")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpsertCompatibilityLogMutation.Data {
      var _upsertCompatibilityLog: UpsertCompatibilityLogMutation.UpsertCompatibilityLog? = null

      while (true) {
        // selectName returns the field's position in RESPONSE_NAMES, and once it returns anything
        // else the loop stops.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _upsertCompatibilityLog = UpsertCompatibilityLog.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null entry leaves the field null, and no exception is raised.
      return UpsertCompatibilityLogMutation.Data(
        upsertCompatibilityLog = _upsertCompatibilityLog
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpsertCompatibilityLogMutation.Data) {
      writer.name("upsertCompatibilityLog")
      // A null result is written as JSON null under the key, not omitted.
      UpsertCompatibilityLog.obj().nullable().toJson(writer, customScalarAdapters, value.upsertCompatibilityLog)
    }
  }

  object UpsertCompatibilityLog : Adapter<UpsertCompatibilityLogMutation.UpsertCompatibilityLog> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpsertCompatibilityLogMutation.UpsertCompatibilityLog {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        // Branch 0 reads isSuccess and branch 1 reads message, matching RESPONSE_NAMES. Both
        // accept JSON null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpsertCompatibilityLogMutation.UpsertCompatibilityLog(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpsertCompatibilityLogMutation.UpsertCompatibilityLog) {
      // Both keys are written, even when their values are null.
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
