/*
 * Defines a GraphQL mutation with no arguments that subscribes a customer to the newsletter and
 * reads back an optional result with a success flag and a message. As with other Apollo
 * operations, document(), name() and id() identify it and adapter() parses the response into Data.
 * Because it has no variables, the class has no properties, so equality is based on the class
 * alone.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.SubscribeNewLetterMutation_ResponseAdapter
import esim.me.lpa.selections.SubscribeNewLetterMutationSelections

class SubscribeNewLetterMutation() : Mutation<SubscribeNewLetterMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  // The operation has no variables to write.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = SubscribeNewLetterMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
  .selections(SubscribeNewLetterMutationSelections.__root)
  .build()

  /**
   * Both subscribeNewLetter and its isSuccess are nullable, so callers handle a missing result as
   * well as a false flag.
   */
  data class Data(
    val subscribeNewLetter: SubscribeNewLetter?,
  ) : Mutation.Data

  /**
   * Used to subscribe a customer for the Newsletter.
   */
  data class SubscribeNewLetter(
    /**
     * Indicates success of the operation.
     */
    val isSuccess: Boolean?,
    /**
     * Error message if operation failed.
     */
    val message: String?,
  )

  /**
   * With no state to compare, every instance equals any other instance of this class; a data class
   * would need at least one property.
   */
  override fun equals(other: kotlin.Any?): kotlin.Boolean = other != null && other::class == this::class

  /**
   * Matches equals: all instances share the class's hash code.
   */
  override fun hashCode(): kotlin.Int = this::class.hashCode()

  companion object {
    // The lowercase operation name in this string matches OPERATION_NAME.
    val OPERATION_DOCUMENT: String
      get() = "mutation subscribeNewLetter { subscribeNewLetter { isSuccess message } }"

    const val OPERATION_ID: String =
        "15cbe89dbff98cc26bcb23a985d631c09fe5a3b62b8601a6bff56a5e9b84468d"

    const val OPERATION_NAME: String = "subscribeNewLetter"
  }
}
