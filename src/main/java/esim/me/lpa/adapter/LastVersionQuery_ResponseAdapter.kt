/*
 * Maps the lastVersion query's JSON response to LastVersionQuery objects and back. Data reads the
 * top-level object and passes the nested lastVersion object to LastVersion through obj(), which
 * reads it as its own JSON object. Both adapters store values in local variables as names arrive,
 * in any order, and build the result only after the loop ends.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.LastVersionQuery


object LastVersionQuery_ResponseAdapter {
  object Data : Adapter<LastVersionQuery.Data> {
    /**
     * The position of each name in this list is the index that selectName returns, so the list
     * must stay in step with the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("lastVersion")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastVersionQuery.Data {
      var _lastVersion: LastVersionQuery.LastVersion? = null

      // Each pass reads one name/value pair. A name repeated in the JSON overwrites the earlier
      // value, and any selectName result other than 0 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _lastVersion = LastVersion.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // lastVersion is required: if the key never appeared, _lastVersion is still null and !!
      // throws a NullPointerException.
      return LastVersionQuery.Data(
        lastVersion = _lastVersion!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastVersionQuery.Data) {
      writer.name("lastVersion")
      LastVersion.obj().toJson(writer, customScalarAdapters, value.lastVersion)
    }
  }

  object LastVersion : Adapter<LastVersionQuery.LastVersion> {
    val RESPONSE_NAMES: List<String> = listOf("id", "version", "info", "required")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastVersionQuery.LastVersion {
      var _id: String? = null
      var _version: String? = null
      var _info: String? = null
      var _required: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _version = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _info = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _required = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is forced with !!, so a response without id fails here, while version, info and
      // required may stay null.
      return LastVersionQuery.LastVersion(
        id = _id!!,
        version = _version,
        info = _info,
        required = _required
      )
    }

    /**
     * Writes all four keys in a fixed order, with JSON null for unset values. The enclosing object
     * braces come from the obj() wrapper or the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastVersionQuery.LastVersion) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("version")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.version)
      writer.name("info")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.info)
      writer.name("required")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.required)
    }
  }
}
