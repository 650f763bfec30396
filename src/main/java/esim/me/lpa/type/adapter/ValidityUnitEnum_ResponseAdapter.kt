/*
 * Maps ValidityUnitEnum to and from its raw GraphQL string: reading goes through safeValueOf, and
 * writing emits rawValue.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import esim.me.lpa.type.ValidityUnitEnum

object ValidityUnitEnum_ResponseAdapter : Adapter<ValidityUnitEnum> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ValidityUnitEnum {
    // A JSON null makes the !! throw.
    val rawValue = reader.nextString()!!
    return ValidityUnitEnum.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ValidityUnitEnum) {
    writer.value(value.rawValue)
  }
}
