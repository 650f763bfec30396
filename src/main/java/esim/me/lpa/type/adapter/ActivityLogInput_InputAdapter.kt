/*
 * Serializes ActivityLogInput into GraphQL variables JSON and refuses to deserialize it. toJson
 * writes only name/value pairs into an object the caller has already opened. It writes each field
 * only when that field is Optional.Present, so Absent fields produce no key at all.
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
import esim.me.lpa.type.ActivityLogInput

object ActivityLogInput_InputAdapter : Adapter<ActivityLogInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityLogInput {
    // Input types are only ever sent, so any attempt to read one back throws.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ActivityLogInput) {
    // Present(null) still writes "activity": null through nullable(), while Absent writes no key.
    if (value.activity is Optional.Present) {
      writer.name("activity")
      ActivityEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.activity)
    }
    if (value.esimId is Optional.Present) {
      writer.name("esimId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.esimId)
    }
    if (value.iccid is Optional.Present) {
      writer.name("iccid")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.iccid)
    }
    // level goes through LogLevelEnum_ResponseAdapter, so its rawValue string is what gets
    // written.
    if (value.level is Optional.Present) {
      writer.name("level")
      LogLevelEnum_ResponseAdapter.nullable().present().toJson(writer, customScalarAdapters, value.level)
    }
    if (value.log is Optional.Present) {
      writer.name("log")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.log)
    }
    if (value.time is Optional.Present) {
      writer.name("time")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.time)
    }
  }
}
