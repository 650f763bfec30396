/*
 * Converts the initialize-auth mutation's JSON response to InitializeAuthMutation.Data and back,
 * across three levels. Data requires an initializeAuth object. InitializeAuth reads a required
 * isSuccess, an optional message and an optional me object, and Me reads a required id. fromJson
 * at each level accepts keys in any order, and toJson writes them in RESPONSE_NAMES order.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.InitializeAuthMutation


object InitializeAuthMutation_ResponseAdapter {
  object Data : Adapter<InitializeAuthMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("initializeAuth")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InitializeAuthMutation.Data {
      var _initializeAuth: InitializeAuthMutation.InitializeAuth? = null

      // The loop ends as soon as selectName returns anything other than 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _initializeAuth = InitializeAuth.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing initializeAuth leaves the variable null, and the !! throws a
      // NullPointerException.
      return InitializeAuthMutation.Data(
        initializeAuth = _initializeAuth!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InitializeAuthMutation.Data) {
      writer.name("initializeAuth")
      InitializeAuth.obj().toJson(writer, customScalarAdapters, value.initializeAuth)
    }
  }

  object InitializeAuth : Adapter<InitializeAuthMutation.InitializeAuth> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message", "me")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InitializeAuthMutation.InitializeAuth {
      var _isSuccess: Boolean? = null
      var _message: String? = null
      var _me: InitializeAuthMutation.Me? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // isSuccess uses the non-null BooleanAdapter, unlike the nullable isSuccess of the
          // delete and edit responses.
          0 -> _isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null for me is accepted and becomes a null Me.
          2 -> _me = Me.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"isSuccess":true,"me":{"id":"u1"}} gives InitializeAuth(true, null, Me("u1")).
      // Leaving out isSuccess makes the !! throw.
      return InitializeAuthMutation.InitializeAuth(
        isSuccess = _isSuccess!!,
        message = _message,
        me = _me
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InitializeAuthMutation.InitializeAuth) {
      writer.name("isSuccess")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("me")
      Me.obj().nullable().toJson(writer, customScalarAdapters, value.me)
    }
  }

  object Me : Adapter<InitializeAuthMutation.Me> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InitializeAuthMutation.Me {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Me is built only when its id key was read; otherwise the !! throws.
      return InitializeAuthMutation.Me(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InitializeAuthMutation.Me) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
