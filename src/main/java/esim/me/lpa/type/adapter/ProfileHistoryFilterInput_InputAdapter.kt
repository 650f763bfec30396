/*
 * Writes ProfileHistoryFilterInput as variables JSON into an object the caller has already opened,
 * and reading it back throws. Every field is optional and written only when Present, so a filter
 * left at its defaults contributes no keys. A filter with only cardId "c1" set writes just
 * "cardId": "c1".
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.ProfileHistoryFilterInput

object ProfileHistoryFilterInput_InputAdapter : Adapter<ProfileHistoryFilterInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHistoryFilterInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHistoryFilterInput) {
    // Absent skips the key, while Present(null) writes "iccid": null.
    if (value.iccid is Optional.Present) {
      writer.name("iccid")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.iccid)
    }
    if (value.cardId is Optional.Present) {
      writer.name("cardId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cardId)
    }
    // cursor is passed through as a nullable string, exactly as given.
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.slotPosition is Optional.Present) {
      writer.name("slotPosition")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.slotPosition)
    }
    // status uses HistoryStatusEnum_ResponseAdapter wrapped in nullable(), so a null status is
    // written as null instead of failing.
    if (value.status is Optional.Present) {
      writer.name("status")
      HistoryStatusEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.status)
    }
  }
}
