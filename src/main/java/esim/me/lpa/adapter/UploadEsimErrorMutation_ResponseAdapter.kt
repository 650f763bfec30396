/*
 * Maps the eSIM error-upload mutation's JSON response to UploadEsimErrorMutation.Data and back.
 * Data reads the required "uploadEsimError" object by stepping into it with obj() and passing it
 * to UploadEsimError, which collects the optional isSuccess and message values. Writing follows
 * the same path in reverse, with keys emitted in RESPONSE_NAMES order.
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
import esim.me.lpa.UploadEsimErrorMutation


object UploadEsimErrorMutation_ResponseAdapter {
  object Data : Adapter<UploadEsimErrorMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("uploadEsimError")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadEsimErrorMutation.Data {
      var _uploadEsimError: UploadEsimErrorMutation.UploadEsimError? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // selectName returns 0 for "uploadEsimError", and any other value leaves the loop with
          // what has been read so far.
          0 -> _uploadEsimError = UploadEsimError.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the field never appeared or was null, !! throws here.
      return UploadEsimErrorMutation.Data(
        uploadEsimError = _uploadEsimError!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadEsimErrorMutation.Data) {
      writer.name("uploadEsimError")
      UploadEsimError.obj().toJson(writer, customScalarAdapters, value.uploadEsimError)
    }
  }

  object UploadEsimError : Adapter<UploadEsimErrorMutation.UploadEsimError> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadEsimErrorMutation.UploadEsimError {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        // Each index matches a position in RESPONSE_NAMES, so reordering that list without
        // changing the branches would read values into the wrong variables.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UploadEsimErrorMutation.UploadEsimError(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadEsimErrorMutation.UploadEsimError) {
      // Null values are written as JSON nulls, so both keys are always present.
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
