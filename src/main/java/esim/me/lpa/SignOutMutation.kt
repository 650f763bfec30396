/*
 * Describes the argument-free SignOut GraphQL mutation for the Apollo Kotlin runtime. It returns
 * the operation text, id and name and parses the reply through a generated adapter into Data,
 * whose signOut result has an optional success flag and message. Since the operation has no
 * variables, nothing is written for them and every instance counts as equal to every other.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.SignOutMutation_ResponseAdapter
import esim.me.lpa.selections.SignOutMutationSelections

class SignOutMutation : Mutation<SignOutMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The operation declares no variables, so the writer is left untouched.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = SignOutMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  ).selections(selections = SignOutMutationSelections.__root).build()

  /**
   * With no properties to compare, equality and the hash depend only on the runtime class, so any
   * two SignOutMutation instances match.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val signOut: SignOut
  ) : Mutation.Data

  data class SignOut(
    val isSuccess: Boolean?,
    val message: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "e3ad70393be8dc23839719ed80896224c0dcdfc81da710cf7bc595cbf58945d4"

    val OPERATION_DOCUMENT: String
      get() = "mutation SignOut { signOut { isSuccess message } }"

    const val OPERATION_NAME: String = "SignOut"
  }
}
