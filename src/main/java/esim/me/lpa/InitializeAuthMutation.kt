/*
 * Describes one GraphQL mutation that sends an email variable to the server's initializeAuth field
 * and reads back a success flag, an optional message and an optional user id. The Apollo runtime
 * takes the request text, id and name from the companion constants and writes the variable through
 * InitializeAuthMutation_VariablesAdapter. It then parses the JSON reply into the nested Data,
 * InitializeAuth and Me classes through the response adapter. rootField() describes the same
 * selection tree, rooted at the schema's Mutation type.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.InitializeAuthMutation_ResponseAdapter
import esim.me.lpa.adapter.InitializeAuthMutation_VariablesAdapter
import esim.me.lpa.selections.InitializeAuthMutationSelections

/**
 * Being a data class, two instances with equal email values are equal and hash alike.
 */
data class InitializeAuthMutation(
  val email: Any,
) : Mutation<InitializeAuthMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = InitializeAuthMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = InitializeAuthMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
  .selections(InitializeAuthMutationSelections.__root)
  .build()

  data class Data(
    val initializeAuth: InitializeAuth,
  ) : Mutation.Data

  /**
   * Only isSuccess is non-null here, so callers must handle an absent message or me.
   */
  data class InitializeAuth(
    val isSuccess: Boolean,
    val message: String?,
    val me: Me?,
  )

  data class Me(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String =
        "70e68578fef7660f72ebd824b6467458280b51a1f522989155f769ea78e4993b"

    /**
     * The getter builds the string on each access, and ${'$'} puts a literal dollar sign in, so
     * $email is not read as a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation InitializeAuth(${'$'}email: EmailAddress!) { initializeAuth(email: ${'$'}email) { isSuccess message me { id } } }"

    const val OPERATION_NAME: String = "InitializeAuth"
  }
}
