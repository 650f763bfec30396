/*
 * Converts LogLevelEnum to and from its JSON string. fromJson reads a string and hands it to
 * LogLevelEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.LogLevelEnum

object LogLevelEnum_ResponseAdapter : Adapter<LogLevelEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogLevelEnum {
    // A JSON null makes !! throw here, so nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return LogLevelEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogLevelEnum) {
    writer.value(value.rawValue)
  }
}
