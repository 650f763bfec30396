/*
 * Converts EsimSlotEnum to and from its JSON string. fromJson reads a string and hands it to
 * EsimSlotEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.EsimSlotEnum

object EsimSlotEnum_ResponseAdapter : Adapter<EsimSlotEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EsimSlotEnum {
    // A JSON null makes !! throw here, so nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return EsimSlotEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EsimSlotEnum) {
    writer.value(value.rawValue)
  }
}
