/*
 * Describes the GraphQL SignIn mutation for the Apollo Kotlin runtime. It carries one SignInInput
 * as its only variable and supplies the operation text, id and name. Writing variables and parsing
 * the response are handed to generated adapters. The runtime calls serializeVariables to send
 * params and adapter() to turn the reply into Data, whose signIn result holds a success flag, an
 * optional message and access token, and the optional signed-in user's profile.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.SignInMutation_ResponseAdapter
import esim.me.lpa.adapter.SignInMutation_VariablesAdapter
import esim.me.lpa.selections.SignInMutationSelections
import esim.me.lpa.type.SignInInput

data class SignInMutation(
  val params: SignInInput
) : Mutation<SignInMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Delegates to the variables adapter, which writes params under the $params name that
   * OPERATION_DOCUMENT declares.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SignInMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated object adapter so it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = SignInMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  ).selections(selections = SignInMutationSelections.__root).build()

  data class Data(
    val signIn: SignIn
  ) : Mutation.Data

  data class SignIn(
    val isSuccess: Boolean,
    val message: String?,
    val accessToken: String?,
    val me: Me?
  )

  data class Me(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val birthday: Any?,
    val address: String?,
    val country: String?,
    val email: Any?,
    val city: String?,
    val zipCode: String?,
    val subscribed: Boolean?,
    val company: String?,
    val registrationNumber: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "81224faef4b1a5ef084c16fe1b02d47271cb095c8e816fea27f985fdbacf108c"

    /**
     * ${'$'} yields a literal dollar sign, so the sent text declares $params, and the getter
     * returns the same string on each call.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation SignIn(${'$'}params: SignInInput!) { signIn(params: ${'$'}params) { isSuccess message accessToken me { id firstName lastName birthday address country email city country zipCode subscribed company registrationNumber } } }"

    const val OPERATION_NAME: String = "SignIn"
  }
}
