/*
 * Defines the AddEsim GraphQL mutation for Apollo. The instance holds the input. It supplies the
 * operation text, name and ID, and writes the input as variables through the variables adapter.
 * Responses are parsed by the response adapter into nested Data, AddEsim, Esim and User classes.
 * rootField pairs the Mutation root type with this operation's selections.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.AddEsimMutation_ResponseAdapter
import esim.me.lpa.adapter.AddEsimMutation_VariablesAdapter
import esim.me.lpa.selections.AddEsimMutationSelections
import esim.me.lpa.type.AddEsimInput
import esim.me.lpa.type.EsimStatusEnum

data class AddEsimMutation(
  val input: AddEsimInput
) : Mutation<AddEsimMutation.Data> {
  /**
   * Returns the fixed hash constant as the operation's identifier.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = AddEsimMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = AddEsimMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = esim.me.lpa.type.Mutation.Companion.type
    )
      .selections(AddEsimMutationSelections.__root)
      .build()
  }

  companion object {
    const val OPERATION_ID: String =
        "3d9ff535e4ff6cd206acd835bea593f6afe3e415577d06811b49c4a300a7b33f"

    const val OPERATION_NAME: String = "AddEsim"

    /**
     * ${'$'} yields a literal dollar sign, because a bare $ starts a Kotlin string template. The
     * selected fields must match the data classes below.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation AddEsim(${'$'}input: AddEsimInput!) { addEsim(input: ${'$'}input) { isSuccess message esim { id user { id } status createdAt } } }"
  }

  /**
   * addEsim is non-null, but every field inside it may be null.
   */
  data class Data(
    val addEsim: AddEsim
  ) : Mutation.Data

  data class AddEsim(
    val isSuccess: Boolean?,
    val message: String?,
    val esim: Esim?
  )

  /**
   * createdAt is typed Any?, so callers must inspect or cast its value.
   */
  data class Esim(
    val id: String,
    val user: User?,
    val status: EsimStatusEnum?,
    val createdAt: Any?
  )

  data class User(
    val id: String
  )
}
