/*
 * Maps the delete-profile mutation's JSON response to DeleteProfileMutation.Data and back. Data
 * requires a deleteProfile object and delegates it to DeleteProfile. DeleteProfile's isSuccess and
 * message are both optional and stay null when a key is missing or null.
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
import esim.me.lpa.DeleteProfileMutation


object DeleteProfileMutation_ResponseAdapter {
  object Data : Adapter<DeleteProfileMutation.Data> {
    /**
     * selectName returns the index of the matched key in this list, and index 0 is the only branch
     * in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("deleteProfile")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteProfileMutation.Data {
      var _deleteProfile: DeleteProfileMutation.DeleteProfile? = null

      // The loop runs until selectName reports a result other than 0. A second deleteProfile key
      // would replace the first.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deleteProfile = DeleteProfile.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If deleteProfile never arrived, the !! throws a NullPointerException here.
      return DeleteProfileMutation.Data(
        deleteProfile = _deleteProfile!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteProfileMutation.Data) {
      writer.name("deleteProfile")
      DeleteProfile.obj().toJson(writer, customScalarAdapters, value.deleteProfile)
    }
  }

  object DeleteProfile : Adapter<DeleteProfileMutation.DeleteProfile> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteProfileMutation.DeleteProfile {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"isSuccess":false} matches index 0 only, so the result is DeleteProfile(false,
      // null).
      return DeleteProfileMutation.DeleteProfile(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DeleteProfileMutation.DeleteProfile) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
