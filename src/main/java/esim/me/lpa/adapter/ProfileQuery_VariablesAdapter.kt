/*
 * Writes the single profileId variable of ProfileQuery as JSON. fromJson is not meant to be called
 * and always throws IllegalStateException.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.ProfileQuery


object ProfileQuery_VariablesAdapter : Adapter<ProfileQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileQuery) {
    // profileId is written every time with the non-null StringAdapter; no Optional check is made.
    // The enclosing object braces come from the caller.
    writer.name("profileId")
    StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
  }
}
