/*
 * Holds the UpsertCompatibilityLog GraphQL mutation, which takes one required
 * UpsertCompatibilityLogInput. Apollo writes the input through
 * UpsertCompatibilityLogMutation_VariablesAdapter. It parses the reply through
 * UpsertCompatibilityLogMutation_ResponseAdapter into Data, whose nullable upsertCompatibilityLog
 * result carries isSuccess and message.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.UpsertCompatibilityLogMutation_ResponseAdapter
import esim.me.lpa.adapter.UpsertCompatibilityLogMutation_VariablesAdapter
import esim.me.lpa.selections.UpsertCompatibilityLogMutationSelections
import esim.me.lpa.type.UpsertCompatibilityLogInput

data class UpsertCompatibilityLogMutation(
  val input: UpsertCompatibilityLogInput,
) : Mutation<UpsertCompatibilityLogMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpsertCompatibilityLogMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpsertCompatibilityLogMutation_ResponseAdapter.Data.obj()

  /**
   * Gives the selections under the root data field, typed as the schema's Mutation, for the
   * library to walk the reply by.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
    .selections(UpsertCompatibilityLogMutationSelections.__root)
    .build()

  data class Data(
    val upsertCompatibilityLog: UpsertCompatibilityLog?,
  ) : Mutation.Data

  data class UpsertCompatibilityLog(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "2c572cba92d6fc424db05b581d0bcea9a7e063981bfb29e8e57cd3b1f45d5a1b"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation UpsertCompatibilityLog(${'$'}input: UpsertCompatibilityLogInput!) { upsertCompatibilityLog(input: ${'$'}input) { isSuccess message } }"

    const val OPERATION_NAME: String = "UpsertCompatibilityLog"
  }
}
