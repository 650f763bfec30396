/*
 * Maps the resendVerificationCode mutation's JSON result onto ResendVerificationCodeMutation.Data
 * and back. The outer Data adapter holds one required field whose value is an object.
 * ResendVerificationCode parses and writes that object through obj(), which supplies the
 * surrounding braces. The inner adapter itself only handles the isSuccess and message fields
 * between them.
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
import esim.me.lpa.ResendVerificationCodeMutation


object ResendVerificationCodeMutation_ResponseAdapter {
  object Data : Adapter<ResendVerificationCodeMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("resendVerificationCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResendVerificationCodeMutation.Data {
      var _resendVerificationCode: ResendVerificationCodeMutation.ResendVerificationCode? = null

      // Each pass asks the reader for the next key that appears in RESPONSE_NAMES; once it reports
      // none, the loop exits and whatever was matched is used.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _resendVerificationCode = ResendVerificationCode.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without "resendVerificationCode" makes the !! throw NullPointerException rather
      // than return a Data with a null payload.
      return ResendVerificationCodeMutation.Data(
        resendVerificationCode = _resendVerificationCode!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResendVerificationCodeMutation.Data) {
      writer.name("resendVerificationCode")
      ResendVerificationCode.obj().toJson(writer, customScalarAdapters, value.resendVerificationCode)
    }
  }

  object ResendVerificationCode : Adapter<ResendVerificationCodeMutation.ResendVerificationCode> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResendVerificationCodeMutation.ResendVerificationCode {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      // Keys are accepted in any order, e.g. {"message": "sent", "isSuccess": false} fills both
      // values although they are reversed relative to RESPONSE_NAMES.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ResendVerificationCodeMutation.ResendVerificationCode(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    /**
     * Both keys are written every time, with JSON null for a null value, so a round trip keeps the
     * same set of keys.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ResendVerificationCodeMutation.ResendVerificationCode) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
