/*
 * Converts the edit-profile mutation response between JSON and EditProfileMutation.Data. The
 * top-level editProfile object is nullable, so Data can be built with no editProfile at all.
 * EditProfile reads two optional fields, isSuccess and message.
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
import esim.me.lpa.EditProfileMutation


object EditProfileMutation_ResponseAdapter {
  object Data : Adapter<EditProfileMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("editProfile")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditProfileMutation.Data {
      var _editProfile: EditProfileMutation.EditProfile? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() turns a JSON null into a null EditProfile without calling the object
          // adapter.
          0 -> _editProfile = EditProfile.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here. If editProfile is absent or null, Data(editProfile = null) is
      // returned instead of throwing.
      return EditProfileMutation.Data(
        editProfile = _editProfile
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditProfileMutation.Data) {
      writer.name("editProfile")
      // A null editProfile is written as a JSON null rather than skipped, so the key always
      // appears in the output.
      EditProfile.obj().nullable().toJson(writer, customScalarAdapters, value.editProfile)
    }
  }

  object EditProfile : Adapter<EditProfileMutation.EditProfile> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EditProfileMutation.EditProfile {
      var _isSuccess: Boolean? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"message":"done"} leaves _isSuccess null and returns EditProfile(null, "done").
      return EditProfileMutation.EditProfile(
        isSuccess = _isSuccess,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EditProfileMutation.EditProfile) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
