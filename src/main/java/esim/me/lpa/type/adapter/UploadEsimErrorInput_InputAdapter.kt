/*
 * Writes UploadEsimErrorInput as variables JSON into an object the caller has already opened, and
 * reading it back throws. Both fields are optional and written only when Present, so an all-Absent
 * input adds no keys.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.UploadEsimErrorInput

object UploadEsimErrorInput_InputAdapter : Adapter<UploadEsimErrorInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadEsimErrorInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadEsimErrorInput) {
    // Present(null) writes "cardId": null, while Absent writes nothing.
    if (value.cardId is Optional.Present) {
      writer.name("cardId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cardId)
    }
    if (value.error is Optional.Present) {
      writer.name("error")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.error)
    }
  }
}
