/*
 * Describes the DeleteHistory GraphQL mutation, which takes one historyId sent as a non-null ID
 * and returns a deleteHistory result with a success flag and a message. The companion object
 * supplies the operation text, name and identifier, and the variables and response adapters do the
 * JSON writing and reading for this class.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.DeleteHistoryMutation_ResponseAdapter
import esim.me.lpa.adapter.DeleteHistoryMutation_VariablesAdapter
import esim.me.lpa.selections.DeleteHistoryMutationSelections

data class DeleteHistoryMutation(
  val historyId: String
) : Mutation<DeleteHistoryMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DeleteHistoryMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DeleteHistoryMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root selection tree under the name data for the Mutation type, taking its fields
   * from DeleteHistoryMutationSelections.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = esim.me.lpa.type.Mutation.type
    )
    .selections(DeleteHistoryMutationSelections.__root)
    .build()
  }

  data class Data(
    val deleteHistory: DeleteHistory
  ) : Mutation.Data

  /**
   * Unlike AddProfile, isSuccess here is nullable, so a missing flag reaches callers as null, not
   * false.
   */
  data class DeleteHistory(
    val isSuccess: Boolean?,
    val message: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "2c4e2048ce2b8f30562d6b3dd6f5ce04142329962886a7ac72930c708bf203c7"

    val OPERATION_DOCUMENT: String
      get() = "mutation DeleteHistory(${'$'}historyId: ID!) { deleteHistory(historyId: ${'$'}historyId) { isSuccess message } }"

    const val OPERATION_NAME: String = "DeleteHistory"
  }
}
