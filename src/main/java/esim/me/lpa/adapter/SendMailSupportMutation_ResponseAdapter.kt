/*
 * Converts the sendMailSupport mutation's JSON result to and from SendMailSupportMutation.Data.
 * The nested object is wrapped in nullable() as well as obj(). A JSON null therefore passes
 * through as a null Kotlin value in both directions. SendMailSupport handles the isSuccess and
 * message fields inside the object.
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
import esim.me.lpa.SendMailSupportMutation


object SendMailSupportMutation_ResponseAdapter {
  object Data : Adapter<SendMailSupportMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("sendMailSupport")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendMailSupportMutation.Data {
      var _sendMailSupport: SendMailSupportMutation.SendMailSupport? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _sendMailSupport = SendMailSupport.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // No !! here: a response where "sendMailSupport" is null or absent yields
      // Data(sendMailSupport = null) without throwing.
      return SendMailSupportMutation.Data(
        sendMailSupport = _sendMailSupport
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendMailSupportMutation.Data) {
      writer.name("sendMailSupport")
      // A null payload is written as "sendMailSupport": null rather than omitting the key.
      SendMailSupport.obj().nullable().toJson(writer, customScalarAdapters, value.sendMailSupport)
    }
  }

  object SendMailSupport : Adapter<SendMailSupportMutation.SendMailSupport> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SendMailSupportMutation.SendMailSupport {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      // For input {"isSuccess": true, "message": "queued"} the loop takes branch 0, then branch 1,
      // and stops when no known key remains.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SendMailSupportMutation.SendMailSupport(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    /**
     * Writes both keys unconditionally, using JSON null for missing values.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SendMailSupportMutation.SendMailSupport) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
