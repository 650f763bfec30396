/*
 * Converts ProfileCoverageEnum to and from its JSON string. fromJson maps any unlisted string to
 * UNKNOWN__ through safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.ProfileCoverageEnum

object ProfileCoverageEnum_ResponseAdapter : Adapter<ProfileCoverageEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileCoverageEnum {
    // A JSON null makes !! throw here, so nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return ProfileCoverageEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileCoverageEnum) {
    writer.value(value.rawValue)
  }
}
