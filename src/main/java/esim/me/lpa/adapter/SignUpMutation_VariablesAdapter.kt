/*
 * Serializes the variables of a sign-up request. toJson writes one "params" entry whose object
 * SignUpInput_InputAdapter produces, and reading variables back is not supported.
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
import esim.me.lpa.SignUpMutation
import esim.me.lpa.type.adapter.SignUpInput_InputAdapter

object SignUpMutation_VariablesAdapter : Adapter<SignUpMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignUpMutation {
    // Variables only travel outward, so any attempt to parse them fails at once.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignUpMutation) {
    writer.name("params")
    SignUpInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
