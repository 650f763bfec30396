/*
 * Converts HistoryStatusEnum to and from its JSON string. fromJson reads a string and hands it to
 * HistoryStatusEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.HistoryStatusEnum

object HistoryStatusEnum_ResponseAdapter : Adapter<HistoryStatusEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HistoryStatusEnum {
    // A JSON null makes !! throw here, so nullable filter fields wrap this adapter with
    // nullable().
    val rawValue = reader.nextString()!!
    return HistoryStatusEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HistoryStatusEnum) {
    writer.value(value.rawValue)
  }
}
