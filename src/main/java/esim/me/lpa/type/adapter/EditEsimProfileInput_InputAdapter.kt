/*
 * Writes EditEsimProfileInput as variables JSON into an object the caller has already opened, and
 * deserializing one throws. Only profileId is required; every other field is written only when it
 * is Present. For example, an edit that sets just name "x" on profile "p1" writes profileId and
 * name and nothing else.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.EditEsimProfileInput

object EditEsimProfileInput_InputAdapter : Adapter<EditEsimProfileInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditEsimProfileInput {
    // Input types only travel out in variables, so reading one is treated as misuse and throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditEsimProfileInput) {
    writer.name("profileId")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
    // Absent skips the key, while Present(null) writes an explicit null.
    if (value.apn is Optional.Present) {
      writer.name("apn")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.apn)
    }
    if (value.country is Optional.Present) {
      writer.name("country")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country)
    }
    // coverage, dataUnit, planType and validityUnit use their enum adapters wrapped in nullable(),
    // writing either the rawValue string or null.
    if (value.coverage is Optional.Present) {
      writer.name("coverage")
      ProfileCoverageEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.coverage)
    }
    // data and validity are integers; Present(10) writes 10.
    if (value.data is Optional.Present) {
      writer.name("data")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.data)
    }
    if (value.dataUnit is Optional.Present) {
      writer.name("dataUnit")
      DataUnitEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.dataUnit)
    }
    if (value.name is Optional.Present) {
      writer.name("name")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.name)
    }
    if (value.planType is Optional.Present) {
      writer.name("planType")
      PlanTypeEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.planType)
    }
    if (value.provider is Optional.Present) {
      writer.name("provider")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.provider)
    }
    if (value.validity is Optional.Present) {
      writer.name("validity")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.validity)
    }
    if (value.validityUnit is Optional.Present) {
      writer.name("validityUnit")
      ValidityUnitEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.validityUnit)
    }
  }
}
