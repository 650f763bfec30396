/*
 * Defines a GraphQL mutation for Apollo Kotlin that sends one SignUpInput variable and reads back
 * a signUp result with a success flag, an optional message and an optional customer profile. The
 * client identifies the operation through document(), name() and id(). It writes params through
 * serializeVariables and parses the response JSON into Data through adapter(). rootField() links
 * the parsed data to the Mutation root type through the generated selections.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.SignUpMutation_ResponseAdapter
import esim.me.lpa.adapter.SignUpMutation_VariablesAdapter
import esim.me.lpa.selections.SignUpMutationSelections
import esim.me.lpa.type.SignUpInput

/**
 * As a data class, two instances with equal params are equal and share a hash code.
 */
data class SignUpMutation(
  val params: SignUpInput,
) : Mutation<SignUpMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  /**
   * Delegates to the generated variables adapter, which writes params as the variable declared in
   * OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SignUpMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = SignUpMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named "data" of the Mutation type, with the selection tree that matches
   * the fields in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
  .selections(SignUpMutationSelections.__root)
  .build()

  data class Data(
    val signUp: SignUp,
  ) : Mutation.Data

  /**
   * isSuccess is non-null, while message and me may be null, so callers check both before reading
   * a profile. In Me, birthday and email are Any? because those custom scalars have no mapped
   * Kotlin type.
   */
  data class SignUp(
    /**
     * Indicates success of the operation.
     */
    val isSuccess: Boolean,
    /**
     * Error message if operation failed.
     */
    val message: String?,
    val me: Me?,
  )

  /**
   * Represents an authenticated customer.
   */
  data class Me(
    /**
     * Customer identifier.
     */
    val id: String,
    val firstName: String?,
    val lastName: String?,
    /**
     * Date that the customer was born.
     */
    val birthday: Any?,
    /**
     * Customer's street address.
     */
    val address: String?,
    /**
     * Customer's country.
     */
    val country: String?,
    /**
     * Customer's email.
     */
    val email: Any?,
    /**
     * Customer's city of residence.
     */
    val city: String?,
    /**
     * Customer's zip code.
     */
    val zipCode: String?,
    /**
     * Indicator for customer subscription to newsletters.
     */
    val subscribed: Boolean?,
    /**
     * Customer's company name.
     */
    val company: String?,
    /**
     * Customer's company registration number.
     */
    val registrationNumber: String?,
  )

  companion object {
    /**
     * ${'$'} emits a literal dollar sign, so the GraphQL variable name is not read as a Kotlin
     * string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation SignUp(${'$'}params: SignUpInput!) { signUp(params: ${'$'}params) { isSuccess message me { id firstName lastName birthday address country email city country zipCode subscribed company registrationNumber } } }"

    /**
     * Returned by id() as the operation's identifier.
     */
    const val OPERATION_ID: String =
        "404e882a3d56a13272ecc54c79719ece1271c4c03d9e7c0bfccff2c9cef33df8"

    /**
     * Returned by name(); it matches the name declared in OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "SignUp"
  }
}
