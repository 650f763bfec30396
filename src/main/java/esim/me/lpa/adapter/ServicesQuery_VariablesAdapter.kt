/*
 * Serializes the optional filter variable of ServicesQuery through
 * ListServicesFilterInput_InputAdapter.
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
import esim.me.lpa.ServicesQuery
import esim.me.lpa.type.adapter.ListServicesFilterInput_InputAdapter

object ServicesQuery_VariablesAdapter : Adapter<ServicesQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ServicesQuery {
    // Variables are write-only here, so reading them throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ServicesQuery) {
    // Optional.Absent omits the "filter" key entirely, while Optional.Present(null) writes
    // "filter": null, since present() unwraps the Optional and nullable() handles the null inside
    // it.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      ListServicesFilterInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.filter)
    }
  }
}
