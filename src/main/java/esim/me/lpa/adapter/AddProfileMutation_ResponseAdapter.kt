/*
 * Converts the add-profile mutation's JSON response to AddProfileMutation.Data and back, using
 * three nested adapters. Data reads the addProfile object with AddProfile, and AddProfile reads an
 * optional profile object with Profile. Each fromJson fills local variables in whatever order the
 * keys arrive and then builds the model. Each toJson writes keys in RESPONSE_NAMES order.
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
import esim.me.lpa.AddProfileMutation


object AddProfileMutation_ResponseAdapter {
  object Data : Adapter<AddProfileMutation.Data> {
    /**
     * Each name's position in this list is its branch number in fromJson. Reordering the list
     * without changing the when branches would send values into the wrong variables.
     */
    val RESPONSE_NAMES: List<String> = listOf("addProfile")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddProfileMutation.Data {
      var _addProfile: AddProfileMutation.AddProfile? = null

      // Any selectName result outside the listed indexes ends the loop. A repeated key overwrites
      // the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _addProfile = AddProfile.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // addProfile is required. If the key never appeared, _addProfile is still null and the !!
      // throws a NullPointerException instead of returning a partial model.
      return AddProfileMutation.Data(
        addProfile = _addProfile!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddProfileMutation.Data) {
      writer.name("addProfile")
      AddProfile.obj().toJson(writer, customScalarAdapters, value.addProfile)
    }
  }

  object AddProfile : Adapter<AddProfileMutation.AddProfile> {
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message", "profile")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddProfileMutation.AddProfile {
      var _isSuccess: Boolean? = null
      var _message: String? = null
      var _profile: AddProfileMutation.Profile? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null for profile into a null Profile, so the Profile adapter
          // is not asked to read it.
          2 -> _profile = Profile.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Example: {"isSuccess":true,"message":null,"profile":{"id":"p1"}} gives selectName results
      // 0, 1 and 2, and builds AddProfile(true, null, Profile("p1")). Without isSuccess, the !!
      // throws.
      return AddProfileMutation.AddProfile(
        isSuccess = _isSuccess!!,
        message = _message,
        profile = _profile
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddProfileMutation.AddProfile) {
      writer.name("isSuccess")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("profile")
      Profile.obj().nullable().toJson(writer, customScalarAdapters, value.profile)
    }
  }

  object Profile : Adapter<AddProfileMutation.Profile> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddProfileMutation.Profile {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddProfileMutation.Profile(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddProfileMutation.Profile) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
