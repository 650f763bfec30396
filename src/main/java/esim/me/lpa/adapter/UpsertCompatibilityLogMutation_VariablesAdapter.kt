/*
 * Serializes the upsert's variables under the key "input", unlike the other mutations here, which
 * use "params". UpsertCompatibilityLogInput_InputAdapter writes the object, and reading is
 * unsupported.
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
import esim.me.lpa.UpsertCompatibilityLogMutation
import esim.me.lpa.type.adapter.UpsertCompatibilityLogInput_InputAdapter

object UpsertCompatibilityLogMutation_VariablesAdapter : Adapter<UpsertCompatibilityLogMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpsertCompatibilityLogMutation {
    // Variables are write-only, so this throws as soon as it is called.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpsertCompatibilityLogMutation) {
    // The input object is wrapped with obj() so its fields are nested under this key.
    writer.name("input")
    UpsertCompatibilityLogInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
