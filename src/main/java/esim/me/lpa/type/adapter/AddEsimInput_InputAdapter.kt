/*
 * Writes AddEsimInput as variables JSON into an object the caller has already opened, and reading
 * it back throws. All three fields are always written, in the order brand, model, cardId.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.AddEsimInput

object AddEsimInput_InputAdapter : Adapter<AddEsimInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddEsimInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddEsimInput) {
    // brand and model are non-null strings written through StringAdapter with no presence check.
    writer.name("brand")
    StringAdapter.toJson(writer, customScalarAdapters, value.brand)
    writer.name("model")
    StringAdapter.toJson(writer, customScalarAdapters, value.model)
    // cardId has no Optional wrapper, so it is always written, and a null value appears as
    // "cardId": null.
    writer.name("cardId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.cardId)
  }
}
