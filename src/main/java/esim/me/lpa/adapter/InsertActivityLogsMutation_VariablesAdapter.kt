/*
 * Writes the logs variable of an InsertActivityLogsMutation. fromJson always throws, because
 * variables are only serialized.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.InsertActivityLogsMutation
import esim.me.lpa.type.adapter.ActivityLogInput_InputAdapter

object InsertActivityLogsMutation_VariablesAdapter : Adapter<InsertActivityLogsMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InsertActivityLogsMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InsertActivityLogsMutation) {
    // The key is written only when logs is Optional.Present. An absent value leaves logs out
    // entirely, which is different from sending an explicit null.
    if (value.logs is Optional.Present) {
      writer.name("logs")
      // present() unwraps the Optional, and nullable() lets a null list be written as JSON null.
      // list() writes each ActivityLogInput as an object inside an array.
      ActivityLogInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.logs)
    }
  }
}
