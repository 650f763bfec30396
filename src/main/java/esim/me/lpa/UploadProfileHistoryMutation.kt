/*
 * Describes a GraphQL mutation that uploads one UploadProfileHistoryInput value and reads back
 * whether it succeeded, plus an optional message. Each override answers one question Apollo asks
 * of an operation: its text, id and name from the companion, how to write the params variable, how
 * to parse the data object, and which root field and selections to cache under.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.UploadProfileHistoryMutation_ResponseAdapter
import esim.me.lpa.adapter.UploadProfileHistoryMutation_VariablesAdapter
import esim.me.lpa.selections.UploadProfileHistoryMutationSelections
import esim.me.lpa.type.UploadProfileHistoryInput

data class UploadProfileHistoryMutation(
  val params: UploadProfileHistoryInput,
) : Mutation<UploadProfileHistoryMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UploadProfileHistoryMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      UploadProfileHistoryMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", esim.me.lpa.type.Mutation.type)
      .selections(UploadProfileHistoryMutationSelections.__root)
      .build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val uploadProfileHistory: UploadProfileHistory,
  ) : Mutation.Data

  data class UploadProfileHistory(
    val isSuccess: Boolean,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "63e2871274b1816eff3d74f2318daceb239e72ffd68dc0db1dcfbf6aa66bb58b"

    const val OPERATION_NAME: String = "UploadProfileHistory"

    /**
     * Because this is a getter, the string is rebuilt on every read rather than stored once.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UploadProfileHistory(${'$'}params: UploadProfileHistoryInput!) { uploadProfileHistory(params: ${'$'}params) { isSuccess message } }"
  }
}
