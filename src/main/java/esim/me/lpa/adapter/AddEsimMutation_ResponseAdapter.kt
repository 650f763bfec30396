/*
 * Converts the AddEsim mutation's reply between JSON and AddEsimMutation's types, with one adapter
 * per object level. The levels nest as Data, then AddEsim, then Esim, then User. Each fromJson
 * stores fields into locals in whatever order the reader yields them and builds the Kotlin object
 * at the end. Each toJson writes the same names in a fixed order. Nested objects go to the next
 * adapter wrapped by obj(), which opens and closes the JSON object around the field reads and
 * writes.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.AddEsimMutation
import esim.me.lpa.type.EsimStatusEnum
import esim.me.lpa.type.adapter.EsimStatusEnum_ResponseAdapter

object AddEsimMutation_ResponseAdapter {
  object Data : Adapter<AddEsimMutation.Data> {
    /**
     * Each name's position is the index selectName returns, so the when branches below depend on
     * this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("addEsim")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddEsimMutation.Data {
      var _addEsim: AddEsimMutation.AddEsim? = null

      while (true) {
        // selectName yields the index of the next field found in RESPONSE_NAMES; any other result
        // ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _addEsim = AddEsim.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // addEsim is non-null in Data, so the !! throws NullPointerException if the reply never had
      // the addEsim field.
      return AddEsimMutation.Data(
        addEsim = _addEsim!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddEsimMutation.Data) {
      writer.name("addEsim")
      AddEsim.obj().toJson(writer, customScalarAdapters, value.addEsim)
    }
  }

  object AddEsim : Adapter<AddEsimMutation.AddEsim> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message", "esim")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddEsimMutation.AddEsim {
      var _isSuccess: Boolean? = null
      var _message: String? = null
      var _esim: AddEsimMutation.Esim? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null for esim become Kotlin null; fields read without it, like
          // addEsim and id, go through non-null adapters.
          2 -> _esim = Esim.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddEsimMutation.AddEsim(
        isSuccess = _isSuccess,
        message = _message,
        esim = _esim
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddEsimMutation.AddEsim) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("esim")
      Esim.obj().nullable().toJson(writer, customScalarAdapters, value.esim)
    }
  }

  object Esim : Adapter<AddEsimMutation.Esim> {
    val RESPONSE_NAMES: List<String> = listOf("id", "user", "status", "createdAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddEsimMutation.Esim {
      var _id: String? = null
      var _user: AddEsimMutation.User? = null
      var _status: EsimStatusEnum? = null
      var _createdAt: Any? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _status = EsimStatusEnum_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          // createdAt has no typed adapter, so whatever JSON value it holds is kept as an Any? for
          // callers to interpret.
          3 -> _createdAt = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is the one required field here: user, status and createdAt stay null if absent, but a
      // missing id makes !! throw.
      return AddEsimMutation.Esim(
        id = _id!!,
        user = _user,
        status = _status,
        createdAt = _createdAt
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddEsimMutation.Esim) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("status")
      EsimStatusEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.status)
      writer.name("createdAt")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, value.createdAt)
    }
  }

  object User : Adapter<AddEsimMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddEsimMutation.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with Esim.id, User.id must have been read or the !! throws.
      return AddEsimMutation.User(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddEsimMutation.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
