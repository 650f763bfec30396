/*
 * Writes SignUpInput as variables JSON into an object the caller has already opened, and reading
 * it back throws. Keys are written in declaration order, and email sits between country and
 * firstName. email is always written, and every other field only when it is Present, so an input
 * with only email set writes a single key.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.SignUpInput

object SignUpInput_InputAdapter : Adapter<SignUpInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignUpInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignUpInput) {
    // Absent skips the key, while Present(null) writes "address": null.
    if (value.address is Optional.Present) {
      writer.name("address")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.address)
    }
    if (value.birthday is Optional.Present) {
      writer.name("birthday")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.birthday)
    }
    if (value.city is Optional.Present) {
      writer.name("city")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.city)
    }
    if (value.companyName is Optional.Present) {
      writer.name("companyName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.companyName)
    }
    if (value.country is Optional.Present) {
      writer.name("country")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.country)
    }
    // email is required, so it is written with no presence check wherever it falls in the order.
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    if (value.firstName is Optional.Present) {
      writer.name("firstName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.firstName)
    }
    if (value.lastName is Optional.Present) {
      writer.name("lastName")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.lastName)
    }
    if (value.registrationNumber is Optional.Present) {
      writer.name("registrationNumber")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.registrationNumber)
    }
    // subscribed uses NullableBooleanAdapter, so Present(true) writes true and Present(null)
    // writes null.
    if (value.subscribed is Optional.Present) {
      writer.name("subscribed")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.subscribed)
    }
    if (value.zipCode is Optional.Present) {
      writer.name("zipCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.zipCode)
    }
  }
}
