/*
 * Reads and writes the newsletter-subscription mutation's response. Data holds one
 * "subscribeNewLetter" entry that may be null. That entry goes through nullable() on both read and
 * write, so a null or missing entry yields a Data with a null field instead of an exception.
 * SubscribeNewLetter then reads isSuccess and message, which are both optional.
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
import esim.me.lpa.SubscribeNewLetterMutation


object SubscribeNewLetterMutation_ResponseAdapter {
  object Data : Adapter<SubscribeNewLetterMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("subscribeNewLetter")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeNewLetterMutation.Data {
      var _subscribeNewLetter: SubscribeNewLetterMutation.SubscribeNewLetter? = null

      while (true) {
        // selectName maps the reached field to its index in RESPONSE_NAMES, and any other result
        // ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subscribeNewLetter = SubscribeNewLetter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, so the field stays null when the response omits it.
      return SubscribeNewLetterMutation.Data(
        subscribeNewLetter = _subscribeNewLetter
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeNewLetterMutation.Data) {
      writer.name("subscribeNewLetter")
      // A null value is written as JSON null under the same name.
      SubscribeNewLetter.obj().nullable().toJson(writer, customScalarAdapters, value.subscribeNewLetter)
    }
  }

  object SubscribeNewLetter : Adapter<SubscribeNewLetterMutation.SubscribeNewLetter> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeNewLetterMutation.SubscribeNewLetter {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        // Branch numbers follow the RESPONSE_NAMES order: 0 is isSuccess and 1 is message.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SubscribeNewLetterMutation.SubscribeNewLetter(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeNewLetterMutation.SubscribeNewLetter) {
      // Both fields are written even when null, in the same order they are read.
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
