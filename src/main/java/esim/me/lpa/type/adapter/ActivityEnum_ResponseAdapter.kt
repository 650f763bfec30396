/*
 * Converts ActivityEnum to and from its JSON string. fromJson reads a string and hands it to
 * ActivityEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.ActivityEnum

object ActivityEnum_ResponseAdapter : Adapter<ActivityEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityEnum {
    // A JSON null here makes !! throw, so nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return ActivityEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ActivityEnum) {
    writer.value(value.rawValue)
  }
}
