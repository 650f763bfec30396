/*
 * Converts the debug-file upload mutation's JSON response to UploadDebugFileMutation.Data and
 * back. Data requires the "uploadDebugFile" object and passes it through obj() to UploadDebugFile,
 * which reads the optional success flag and message. Reading collects values into local variables
 * until selectName stops matching, then builds the result. Writing emits the same names in list
 * order.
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
import esim.me.lpa.UploadDebugFileMutation


object UploadDebugFileMutation_ResponseAdapter {
  object Data : Adapter<UploadDebugFileMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("uploadDebugFile")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadDebugFileMutation.Data {
      var _uploadDebugFile: UploadDebugFileMutation.UploadDebugFile? = null

      while (true) {
        // Index 0 is the only field Data knows, and any other result from selectName ends the
        // loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uploadDebugFile = UploadDebugFile.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // !! makes a response without uploadDebugFile throw instead of building a Data.
      return UploadDebugFileMutation.Data(
        uploadDebugFile = _uploadDebugFile!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadDebugFileMutation.Data) {
      writer.name("uploadDebugFile")
      UploadDebugFile.obj().toJson(writer, customScalarAdapters, value.uploadDebugFile)
    }
  }

  object UploadDebugFile : Adapter<UploadDebugFileMutation.UploadDebugFile> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadDebugFileMutation.UploadDebugFile {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable adapters accept a JSON null, so a result of {"isSuccess": null} gives
          // isSuccess = null.
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UploadDebugFileMutation.UploadDebugFile(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadDebugFileMutation.UploadDebugFile) {
      // Writes both keys, nulls included.
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
