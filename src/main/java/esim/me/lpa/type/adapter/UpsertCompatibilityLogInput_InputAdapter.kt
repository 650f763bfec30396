/*
 * Writes an UpsertCompatibilityLogInput as the fields of a GraphQL input object, and refuses to
 * read one. Each field is an Optional and is written only when it is Present; an Absent field
 * leaves its key out of the JSON entirely, while a Present null is written as JSON null. toJson
 * writes only name and value pairs and never opens or closes the object, so the caller must
 * already be inside it. Keys are written in a fixed alphabetical order, and adding a field to the
 * input means adding a matching block here.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.UpsertCompatibilityLogInput

/**
 * A stateless singleton, so one instance can serve every request.
 */
object UpsertCompatibilityLogInput_InputAdapter : Adapter<UpsertCompatibilityLogInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpsertCompatibilityLogInput {
    // Parsing this type from a response always fails, because the input is only ever sent.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpsertCompatibilityLogInput) {
    // The Present check must come first: present() casts the Optional to Present and would fail on
    // Absent. For example, Optional.Absent writes nothing, while Optional.Present(null) writes
    // "androidOmapi": null.
    if (value.androidOmapi is Optional.Present) {
      writer.name("androidOmapi")
      // NullableAnyAdapter writes whatever the value holds, such as a map, list, string or number,
      // as the matching JSON structure.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.androidOmapi)
    }
    if (value.appVersion is Optional.Present) {
      writer.name("appVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.appVersion)
    }
    if (value.board is Optional.Present) {
      writer.name("board")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.board)
    }
    if (value.bootloader is Optional.Present) {
      writer.name("bootloader")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.bootloader)
    }
    if (value.brand is Optional.Present) {
      writer.name("brand")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.brand)
    }
    if (value.cpuAbi is Optional.Present) {
      writer.name("cpuAbi")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cpuAbi)
    }
    if (value.cpuAbi2 is Optional.Present) {
      writer.name("cpuAbi2")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cpuAbi2)
    }
    if (value.device is Optional.Present) {
      writer.name("device")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.device)
    }
    if (value.deviceId is Optional.Present) {
      writer.name("deviceId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.deviceId)
    }
    if (value.display is Optional.Present) {
      writer.name("display")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.display)
    }
    if (value.esim is Optional.Present) {
      writer.name("esim")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.esim)
    }
    if (value.esimSlot is Optional.Present) {
      writer.name("esimSlot")
      // nullable() writes a Present null as JSON null before the enum adapter sees it; a non-null
      // slot is written as its raw string.
      EsimSlotEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.esimSlot)
    }
    if (value.fingerprint is Optional.Present) {
      writer.name("fingerprint")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.fingerprint)
    }
    if (value.hardware is Optional.Present) {
      writer.name("hardware")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.hardware)
    }
    if (value.host is Optional.Present) {
      writer.name("host")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.host)
    }
    if (value.manufacturer is Optional.Present) {
      writer.name("manufacturer")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.manufacturer)
    }
    if (value.model is Optional.Present) {
      writer.name("model")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.model)
    }
    if (value.product is Optional.Present) {
      writer.name("product")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.product)
    }
    if (value.radio is Optional.Present) {
      writer.name("radio")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.radio)
    }
    if (value.radioVersion is Optional.Present) {
      writer.name("radioVersion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.radioVersion)
    }
    if (value.serialNumber is Optional.Present) {
      writer.name("serialNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.serialNumber)
    }
    if (value.simallianceOmapi is Optional.Present) {
      writer.name("simallianceOmapi")
      // Written the same way as androidOmapi, as free-form JSON.
      NullableAnyAdapter.present().toJson(writer, customScalarAdapters, value.simallianceOmapi)
    }
    if (value.tags is Optional.Present) {
      writer.name("tags")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.tags)
    }
    if (value.time is Optional.Present) {
      writer.name("time")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.time)
    }
    if (value.type is Optional.Present) {
      writer.name("type")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.type)
    }
    if (value.user is Optional.Present) {
      writer.name("user")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.user)
    }
    if (value.versionCodeName is Optional.Present) {
      writer.name("versionCodeName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.versionCodeName)
    }
    if (value.versionIncremental is Optional.Present) {
      writer.name("versionIncremental")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.versionIncremental)
    }
    if (value.versionRelease is Optional.Present) {
      writer.name("versionRelease")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.versionRelease)
    }
    if (value.versionSdkInt is Optional.Present) {
      writer.name("versionSdkInt")
      // Written through the string adapter, so the SDK level must be put into the Optional as
      // text.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.versionSdkInt)
    }
  }
}
