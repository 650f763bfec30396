/*
 * Reads the me query's response into MeQuery objects and writes it back. Data reads the top-level
 * object and passes the nested me object to Me through obj(). Me reads seven fields into separate
 * locals and builds MeQuery.Me after the loop. toJson takes the same path in reverse, writing keys
 * in a fixed order.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.MeQuery


object MeQuery_ResponseAdapter {
  object Data : Adapter<MeQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("me")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Data {
      var _me: MeQuery.Me? = null

      // The loop stops on any selectName result that is not handled below. If me never appears,
      // _me stays null and the !! below throws.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _me = Me.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MeQuery.Data(
        me = _me!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Data) {
      writer.name("me")
      Me.obj().toJson(writer, customScalarAdapters, value.me)
    }
  }

  object Me : Adapter<MeQuery.Me> {
    /**
     * Each name's index here is its branch number in fromJson: id is 0 and email is 6. Reordering
     * this list without renumbering the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName", "birthday", "address", "country", "email")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MeQuery.Me {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _birthday: Any? = null
      var _address: String? = null
      var _country: String? = null
      var _email: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // birthday and email go through NullableAnyAdapter, so they come back untyped as Any?,
          // holding whatever value the reader produced. Callers must check the runtime type.
          3 -> _birthday = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _email = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is required. Every other field stays null when its key is missing or JSON null.
      return MeQuery.Me(
        id = _id!!,
        firstName = _firstName,
        lastName = _lastName,
        birthday = _birthday,
        address = _address,
        country = _country,
        email = _email
      )
    }

    /**
     * Writes all seven keys in RESPONSE_NAMES order, with JSON null for null values. The
     * surrounding braces come from the obj() wrapper or the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MeQuery.Me) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)
      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
      writer.name("birthday")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.birthday)
      writer.name("address")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.address)
      writer.name("country")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.country)
      writer.name("email")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.email)
    }
  }
}
