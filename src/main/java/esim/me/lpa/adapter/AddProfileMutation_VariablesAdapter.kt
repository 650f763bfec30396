/*
 * Serializes the variables of an AddProfileMutation. toJson writes the params key followed by the
 * object that AddProfileInput_InputAdapter produces. fromJson always throws, because variables are
 * only written, never read back.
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
import esim.me.lpa.AddProfileMutation
import esim.me.lpa.type.adapter.AddProfileInput_InputAdapter

object AddProfileMutation_VariablesAdapter : Adapter<AddProfileMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddProfileMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddProfileMutation) {
    // Only a name and a value are written here, so the writer must already be inside an open JSON
    // object.
    writer.name("params")
    AddProfileInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
