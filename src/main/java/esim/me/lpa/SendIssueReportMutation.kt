/*
 * Models the mutation that sends an imei and a fileName to sendIssueReport and reads back
 * isSuccess and message. Both arguments are declared String! in the document and are non-null
 * Kotlin properties. As a data class, equality and hash cover both of them. The runtime sends
 * document(), writes the two variables through serializeVariables, and decodes the reply into Data
 * using the response adapter and the selections from rootField().
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.SendIssueReportMutation_ResponseAdapter
import esim.me.lpa.adapter.SendIssueReportMutation_VariablesAdapter
import esim.me.lpa.selections.SendIssueReportMutationSelections

data class SendIssueReportMutation(
  val imei: String,
  val fileName: String,
) : Mutation<SendIssueReportMutation.Data> {
  /**
   * Each ${'$'} becomes a literal dollar sign, so $imei and $fileName stay as GraphQL variable
   * references in the sent text.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this instance to the generated adapter, which writes the imei and fileName variables.
    SendIssueReportMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SendIssueReportMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
          name = "data",
          type = esim.me.lpa.type.Mutation.type
      )
          .selections(SendIssueReportMutationSelections.__root)
          .build()

  /**
   * sendIssueReport is non-nullable at this level, while its two fields below are nullable.
   */
  data class Data(
    val sendIssueReport: SendIssueReport,
  ) : Mutation.Data

  /**
   * isSuccess and message may both be null, so a null isSuccess has to be handled apart from
   * false.
   */
  data class SendIssueReport(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "7a44ddeac8228347f88e43cbfd993f12d7cdc82b24f55ccda417910e57318943"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * mutation SendIssueReport($imei: String!, $fileName: String!) {
     *   sendIssueReport(imei: $imei, fileName: $fileName) {
     *     isSuccess
     *     message
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SendIssueReport(${'$'}imei: String!, ${'$'}fileName: String!) { sendIssueReport(imei: ${'$'}imei, fileName: ${'$'}fileName) { isSuccess message } }"

    /**
     * Must match the operation name in OPERATION_DOCUMENT, which name() reports.
     */
    const val OPERATION_NAME: String = "SendIssueReport"
  }
}
