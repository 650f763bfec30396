/*
 * Writes SignInInput as variables JSON into an object the caller has already opened, and reading
 * it back throws. email is always written first; the other four fields follow only when they are
 * Present. For example, setting only emailVerificationCode "123" writes email and
 * emailVerificationCode.
 */
package esim.me.lpa.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.present
import esim.me.lpa.type.SignInInput

object SignInInput_InputAdapter : Adapter<SignInInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInInput) {
    // email is a required string, written with no presence check.
    writer.name("email")
    StringAdapter.toJson(writer, customScalarAdapters, value.email)
    // Each optional field is written only when Present, and Present(null) is sent as an explicit
    // null.
    if (value.esimAppUuid is Optional.Present) {
      writer.name("esimAppUuid")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.esimAppUuid)
    }
    if (value.emailVerificationCode is Optional.Present) {
      writer.name("emailVerificationCode")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.emailVerificationCode)
    }
    if (value.hardwareModel is Optional.Present) {
      writer.name("hardwareModel")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.hardwareModel)
    }
    if (value.os is Optional.Present) {
      writer.name("os")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.os)
    }
  }
}
