/*
 * Converts the refreshToken mutation's JSON result to and from RefreshTokenMutation.Data and its
 * nested RefreshToken. Data reads or writes the single top-level key. It passes the inner object
 * to RefreshToken wrapped in obj(), which opens and closes that nested JSON object around the
 * field work. Reading is driven by a name-matching loop, so key order in the input does not
 * matter. Writing emits keys in the order the code lists them.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.RefreshTokenMutation


object RefreshTokenMutation_ResponseAdapter {
  object Data : Adapter<RefreshTokenMutation.Data> {
    /**
     * selectName returns the position of the matched key in this list, so branch 0 below is bound
     * to "refreshToken"; reordering the list requires renumbering the branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("refreshToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshTokenMutation.Data {
      var _refreshToken: RefreshTokenMutation.RefreshToken? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _refreshToken = RefreshToken.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The nested result is mandatory: when "refreshToken" never appears, _refreshToken stays
      // null and the !! throws NullPointerException.
      return RefreshTokenMutation.Data(
        refreshToken = _refreshToken!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshTokenMutation.Data) {
      writer.name("refreshToken")
      RefreshToken.obj().toJson(writer, customScalarAdapters, value.refreshToken)
    }
  }

  object RefreshToken : Adapter<RefreshTokenMutation.RefreshToken> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshTokenMutation.RefreshToken {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are optional: {"isSuccess": true} yields isSuccess = true and message = null,
      // and a JSON null for either key also leaves that field null.
      return RefreshTokenMutation.RefreshToken(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshTokenMutation.RefreshToken) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
