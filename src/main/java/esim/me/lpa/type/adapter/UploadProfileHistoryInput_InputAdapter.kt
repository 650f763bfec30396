/*
 * Writes UploadProfileHistoryInput as variables JSON into an object the caller has already opened,
 * and reading it back throws. profileId and status are always written, and time only when it is
 * Present.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.UploadProfileHistoryInput

object UploadProfileHistoryInput_InputAdapter : Adapter<UploadProfileHistoryInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UploadProfileHistoryInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UploadProfileHistoryInput) {
    writer.name("profileId")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
    writer.name("status")
    // status is non-null, so the enum adapter is used without nullable() and writes the rawValue
    // string.
    HistoryStatusEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    // Absent time writes no key, while Present(null) writes "time": null.
    if (value.time is Optional.Present) {
      writer.name("time")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.time)
    }
  }
}
