/*
 * Turns the sign-up mutation's JSON response into SignUpMutation.Data and back through three
 * nested Apollo adapters. Data reads "signUp". SignUp reads the success flag, the message and an
 * optional "me" user record. Me reads that record's twelve fields. Reading walks down this tree,
 * and each level delegates its nested object through obj(), which enters and leaves the JSON
 * object. Writing mirrors the same path. The required values (signUp, isSuccess and me.id) are
 * asserted with !!, so a response that lacks one fails with an exception rather than producing a
 * partial object.
 */
package esim.me.lpa.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import esim.me.lpa.SignUpMutation


object SignUpMutation_ResponseAdapter {
  object Data : Adapter<SignUpMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("signUp")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignUpMutation.Data {
      var _signUp: SignUpMutation.SignUp? = null

      while (true) {
        // Index 0 is "signUp", and any other result from selectName ends the loop with whatever
        // has been read.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signUp = SignUp.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null signUp makes !! throw a NullPointerException here.
      return SignUpMutation.Data(
        signUp = _signUp!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignUpMutation.Data) {
      writer.name("signUp")
      SignUp.obj().toJson(writer, customScalarAdapters, value.signUp)
    }
  }

  object SignUp : Adapter<SignUpMutation.SignUp> {
    /**
     * The when branches below read these names by position, so adding a field means appending it
     * here and adding a branch with the matching index.
     */
    val RESPONSE_NAMES: List<String> = listOf("isSuccess", "message", "me")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignUpMutation.SignUp {
      var _isSuccess: Boolean? = null
      var _message: String? = null
      var _me: SignUpMutation.Me? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // isSuccess is read with the non-null BooleanAdapter and is asserted with !! when the
          // result is built.
          0 -> _isSuccess = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null for me come back as null. Otherwise obj() steps into the
          // object and Me reads it.
          2 -> _me = Me.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SignUpMutation.SignUp(
        isSuccess = _isSuccess!!,
        message = _message,
        me = _me
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignUpMutation.SignUp) {
      writer.name("isSuccess")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
      writer.name("me")
      // This uses the same nullable wrapper, so a null me is written as JSON null rather than
      // skipped.
      Me.obj().nullable().toJson(writer, customScalarAdapters, value.me)
    }
  }

  object Me : Adapter<SignUpMutation.Me> {
    /**
     * There are twelve names, and position i here is branch i in fromJson; for example, index 6 is
     * email and index 9 is subscribed.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "firstName", "lastName", "birthday", "address", "country", "email", "city", "zipCode", "subscribed", "company", "registrationNumber")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignUpMutation.Me {
      var _id: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      // birthday and email are read with NullableAnyAdapter, so they hold whatever JSON value
      // arrives rather than a typed String.
      var _birthday: Any? = null
      var _address: String? = null
      var _country: String? = null
      var _email: Any? = null
      var _city: String? = null
      var _zipCode: String? = null
      var _subscribed: Boolean? = null
      var _company: String? = null
      var _registrationNumber: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // id is the only required field of Me. StringAdapter reads it, and the !! in the
          // constructor call fails when it is absent.
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _birthday = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          4 -> _address = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _country = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _email = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
          7 -> _city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _zipCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _subscribed = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _company = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _registrationNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SignUpMutation.Me(
        id = _id!!,
        firstName = _firstName,
        lastName = _lastName,
        birthday = _birthday,
        address = _address,
        country = _country,
        email = _email,
        city = _city,
        zipCode = _zipCode,
        subscribed = _subscribed,
        company = _company,
        registrationNumber = _registrationNumber
      )
    }

    /**
     * Writes all twelve fields in list order, nulls included, so the output always carries every
     * key.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignUpMutation.Me) {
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
      writer.name("city")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
      writer.name("zipCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.zipCode)
      writer.name("subscribed")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.subscribed)
      writer.name("company")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.company)
      writer.name("registrationNumber")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.registrationNumber)
    }
  }
}
