/*
 * Converts ServiceTypeEnum to and from its JSON string. fromJson maps anything other than UPGRADE
 * or TRANSFER to UNKNOWN__ through safeValueOf, and toJson writes rawValue back unchanged.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.ServiceTypeEnum

object ServiceTypeEnum_ResponseAdapter : Adapter<ServiceTypeEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServiceTypeEnum {
    // A JSON null makes !! throw here, so nullable fields wrap this adapter with nullable().
    val rawValue = reader.nextString()!!
    return ServiceTypeEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServiceTypeEnum) {
    writer.value(value.rawValue)
  }
}
