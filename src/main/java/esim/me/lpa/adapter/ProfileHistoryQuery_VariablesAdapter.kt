/*
 * Writes the ProfileHistoryQuery variables as JSON and works only in that direction: fromJson
 * always throws IllegalStateException.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import esim.me.lpa.ProfileHistoryQuery
import esim.me.lpa.type.adapter.ProfileHistoryFilterInput_InputAdapter

object ProfileHistoryQuery_VariablesAdapter : Adapter<ProfileHistoryQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileHistoryQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileHistoryQuery) {
    // An Optional.Absent filter writes nothing, not even the key. present() unwraps a Present
    // value before handing it to the inner adapter.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      ProfileHistoryFilterInput_InputAdapter.obj().present().toJson(writer, customScalarAdapters, value.filter)
    }
    // limit follows the same rule. Because NullableIntAdapter accepts null, Optional.Present(null)
    // writes an explicit "limit": null, while Absent omits the key.
    if (value.limit is Optional.Present) {
      writer.name("limit")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.limit)
    }
  }
}
