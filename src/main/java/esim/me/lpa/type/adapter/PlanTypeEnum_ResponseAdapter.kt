/*
 * Converts PlanTypeEnum to and from its JSON string. fromJson reads a string and hands it to
 * PlanTypeEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.PlanTypeEnum

object PlanTypeEnum_ResponseAdapter : Adapter<PlanTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlanTypeEnum {
    // A JSON null makes !! throw here, so nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return PlanTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlanTypeEnum) {
    writer.value(value.rawValue)
  }
}
