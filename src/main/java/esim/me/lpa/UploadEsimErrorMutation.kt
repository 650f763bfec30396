/*
 * Describes a GraphQL mutation that sends one UploadEsimErrorInput object as its only variable and
 * reads back isSuccess and message. The operation text, id and name come from the companion
 * constants, while writing variables and parsing the response are handed to the generated
 * adapters. rootField() pairs the Mutation root type with the selections used for caching.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.UploadEsimErrorMutation_ResponseAdapter
import esim.me.lpa.adapter.UploadEsimErrorMutation_VariablesAdapter
import esim.me.lpa.selections.UploadEsimErrorMutationSelections
import esim.me.lpa.type.UploadEsimErrorInput

data class UploadEsimErrorMutation(
  val params: UploadEsimErrorInput,
) : Mutation<UploadEsimErrorMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UploadEsimErrorMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UploadEsimErrorMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", esim.me.lpa.type.Mutation.type)
      .selections(UploadEsimErrorMutationSelections.__root)
      .build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val uploadEsimError: UploadEsimError,
  ) : Mutation.Data

  data class UploadEsimError(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "9276786950df9ff62081da0f14a7f1c2ffd36f0356d5f3dfae5b3a4c528a40a4"

    const val OPERATION_NAME: String = "UploadEsimError"

    val OPERATION_DOCUMENT: String
      get() = "mutation UploadEsimError(${'$'}params: UploadEsimErrorInput!) { uploadEsimError(params: ${'$'}params) { isSuccess message } }"
  }
}
