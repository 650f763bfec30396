/*
 * Converts the sign-out mutation's JSON response into SignOutMutation.Data and back, following
 * Apollo's Adapter contract. Data reads the single "signOut" field and hands its nested object to
 * SignOut, which reads the optional isSuccess and message values. When writing, each adapter emits
 * field names and values in the fixed order of its RESPONSE_NAMES, and obj() supplies the
 * surrounding object.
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
import esim.me.lpa.SignOutMutation


object SignOutMutation_ResponseAdapter {
  object Data : Adapter<SignOutMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("signOut")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignOutMutation.Data {
      var _signOut: SignOutMutation.SignOut? = null

      while (true) {
        // selectName gives the position in RESPONSE_NAMES of the field the reader has reached, and
        // any other result ends the loop, so branch numbers must match the list order.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signOut = SignOut.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the response lacks signOut or has it as null, !! throws here instead of yielding a
      // Data.
      return SignOutMutation.Data(
        signOut = _signOut!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignOutMutation.Data) {
      writer.name("signOut")
      SignOut.obj().toJson(writer, customScalarAdapters, value.signOut)
    }
  }

  object SignOut : Adapter<SignOutMutation.SignOut> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignOutMutation.SignOut {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        // Both fields are optional, so a field missing from the response stays null in the result.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SignOutMutation.SignOut(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignOutMutation.SignOut) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
