/*
 * Writes the InitializeAuthMutation variables as a single email key whose value goes through
 * AnyAdapter. fromJson always throws IllegalStateException, since variables are never read.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.InitializeAuthMutation


object InitializeAuthMutation_VariablesAdapter : Adapter<InitializeAuthMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InitializeAuthMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InitializeAuthMutation) {
    writer.name("email")
    // AnyAdapter chooses the JSON form from the runtime type of value.email, so whatever type the
    // model holds is written without a dedicated scalar adapter.
    AnyAdapter.toJson(writer, customScalarAdapters, value.email)
  }
}
