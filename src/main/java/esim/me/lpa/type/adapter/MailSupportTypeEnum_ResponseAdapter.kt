/*
 * Converts MailSupportTypeEnum to and from its JSON string. fromJson reads a string and hands it
 * to MailSupportTypeEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.MailSupportTypeEnum

object MailSupportTypeEnum_ResponseAdapter : Adapter<MailSupportTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MailSupportTypeEnum {
    // A JSON null makes !! throw here, so nullable positions must wrap this adapter with
    // nullable().
    val rawValue = reader.nextString()!!
    return MailSupportTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MailSupportTypeEnum) {
    writer.value(value.rawValue)
  }
}
