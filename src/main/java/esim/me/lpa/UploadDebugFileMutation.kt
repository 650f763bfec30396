/*
 * Describes one GraphQL mutation that reports a debug file name, with an optional creation time,
 * and reads back a success flag and a message. Apollo calls document() or id() to identify the
 * operation, serializeVariables() to write the constructor values as JSON variables, and adapter()
 * to turn the reply into Data. rootField() gives the selection tree used when caching.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.UploadDebugFileMutation_ResponseAdapter
import esim.me.lpa.adapter.UploadDebugFileMutation_VariablesAdapter
import esim.me.lpa.selections.UploadDebugFileMutationSelections

data class UploadDebugFileMutation(
  val fileName: String,
  val createdAt: Optional<Any?> = Optional.Absent,
) : Mutation<UploadDebugFileMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UploadDebugFileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UploadDebugFileMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", esim.me.lpa.type.Mutation.type)
      .selections(UploadDebugFileMutationSelections.__root)
      .build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val uploadDebugFile: UploadDebugFile,
  ) : Mutation.Data

  data class UploadDebugFile(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "38c372b8c2e67049f9562f22349742a9560a9368137dd99438483cc8f23376cb"

    const val OPERATION_NAME: String = "UploadDebugFile"

    val OPERATION_DOCUMENT: String
      get() = "mutation UploadDebugFile(${'$'}fileName: String!, ${'$'}createdAt: DateTime) { uploadDebugFile(fileName: ${'$'}fileName, createdAt: ${'$'}createdAt) { isSuccess message } }"
  }
}
