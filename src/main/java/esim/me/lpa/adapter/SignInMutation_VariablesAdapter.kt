/*
 * Writes the params variable of SignInMutation as a nested JSON object through
 * SignInInput_InputAdapter.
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
import esim.me.lpa.SignInMutation
import esim.me.lpa.type.adapter.SignInInput_InputAdapter

object SignInMutation_VariablesAdapter : Adapter<SignInMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInMutation {
    // Reading variables is unsupported and throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInMutation) {
    writer.name("params")
    // obj() opens and closes the params object around the fields SignInInput_InputAdapter writes;
    // params is required, so the key is sent on every call.
    SignInInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.params)
  }
}
