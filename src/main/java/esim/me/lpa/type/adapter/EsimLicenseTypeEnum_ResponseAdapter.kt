/*
 * Converts EsimLicenseTypeEnum to and from its JSON string. fromJson reads a string and hands it
 * to EsimLicenseTypeEnum.safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.EsimLicenseTypeEnum

object EsimLicenseTypeEnum_ResponseAdapter : Adapter<EsimLicenseTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EsimLicenseTypeEnum {
    // A JSON null makes !! throw here, so nullable positions must wrap this adapter with
    // nullable().
    val rawValue = reader.nextString()!!
    return EsimLicenseTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EsimLicenseTypeEnum) {
    writer.value(value.rawValue)
  }
}
