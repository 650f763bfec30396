/*
 * Writes AddProfileInput as variables JSON, emitting name/value pairs into an object the caller
 * has already opened; reading one back throws IllegalStateException. cardId and iccid are always
 * written, and every other field only when it is Optional.Present. For example, an input with only
 * cardId "c1" and iccid "i1" set writes just those two keys.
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
import esim.me.lpa.type.AddProfileInput

object AddProfileInput_InputAdapter : Adapter<AddProfileInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddProfileInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddProfileInput) {
    // cardId and iccid are required strings written without a presence check.
    writer.name("cardId")
    StringAdapter.toJson(writer, customScalarAdapters, value.cardId)
    writer.name("iccid")
    StringAdapter.toJson(writer, customScalarAdapters, value.iccid)
    if (value.operator is Optional.Present) {
      writer.name("operator")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.operator)
    }
    // Enum fields go through their ResponseAdapter wrapped in nullable(), so Present(null) writes
    // null and Present(GLOBAL) writes "GLOBAL".
    if (value.coverageTypeEnum is Optional.Present) {
      writer.name("coverageTypeEnum")
      ProfileCoverageEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.coverageTypeEnum)
    }
    if (value.providerId is Optional.Present) {
      writer.name("providerId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.providerId)
    }
    if (value.planTypeEnum is Optional.Present) {
      writer.name("planTypeEnum")
      PlanTypeEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.planTypeEnum)
    }
    // data and validity are written as JSON integers through NullableIntAdapter; Present(5) writes
    // 5.
    if (value.data is Optional.Present) {
      writer.name("data")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.data)
    }
    if (value.validity is Optional.Present) {
      writer.name("validity")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.validity)
    }
    if (value.nickName is Optional.Present) {
      writer.name("nickName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.nickName)
    }
    if (value.prodProviderName is Optional.Present) {
      writer.name("prodProviderName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.prodProviderName)
    }
    if (value.subType is Optional.Present) {
      writer.name("subType")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.subType)
    }
    if (value.distributorId is Optional.Present) {
      writer.name("distributorId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.distributorId)
    }
    // stateEnum is written as a plain nullable string, not through an enum adapter.
    if (value.stateEnum is Optional.Present) {
      writer.name("stateEnum")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.stateEnum)
    }
    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.title)
    }
    if (value.description is Optional.Present) {
      writer.name("description")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.description)
    }
    // The list itself may be null but its items may not. Present(listOf("a","b")) writes
    // ["a","b"], Present(null) writes null, and Absent writes no key.
    if (value.sims is Optional.Present) {
      writer.name("sims")
      StringAdapter.list().nullable().present().toJson(writer, customScalarAdapters, value.sims)
    }
  }
}
