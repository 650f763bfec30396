/*
 * Writes the variables of an EditProfileMutation: the params key holds an object serialized by
 * EditEsimProfileInput_InputAdapter. fromJson always throws, because these variables are only ever
 * written.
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
import esim.me.lpa.EditProfileMutation
import esim.me.lpa.type.adapter.EditEsimProfileInput_InputAdapter

object EditProfileMutation_VariablesAdapter : Adapter<EditProfileMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditProfileMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditProfileMutation) {
    // Only the key and its value are written; opening and closing the outer object is up to the
    // caller.
    writer.name("params")
    EditEsimProfileInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
