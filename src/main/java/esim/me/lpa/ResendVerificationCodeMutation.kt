/*
 * Models the mutation that sends a userId to resendVerificationCode and reads back isSuccess and
 * message. As a data class, its equality and hash come from userId alone, so two requests for the
 * same user compare equal. The runtime takes the request text from document() and writes the
 * userId variable through serializeVariables. It then decodes the response into Data, using the
 * adapter and the selections from rootField().
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.ResendVerificationCodeMutation_ResponseAdapter
import esim.me.lpa.adapter.ResendVerificationCodeMutation_VariablesAdapter
import esim.me.lpa.selections.ResendVerificationCodeMutationSelections

data class ResendVerificationCodeMutation(
  val userId: String,
) : Mutation<ResendVerificationCodeMutation.Data> {
  /**
   * In the returned text, ${'$'} produces a literal dollar sign, so $userId reaches the server as
   * a GraphQL variable instead of being expanded as a Kotlin string template.
   */
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this whole instance to the variables adapter, which writes userId to the JSON writer.
    ResendVerificationCodeMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ResendVerificationCodeMutation_ResponseAdapter.Data.obj()

  /**
   * The response root is the field "data" of the schema's Mutation type, and its children come
   * from the selection set of this operation.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
          name = "data",
          type = esim.me.lpa.type.Mutation.type
      )
          .selections(ResendVerificationCodeMutationSelections.__root)
          .build()

  data class Data(
    val resendVerificationCode: ResendVerificationCode,
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a reply can leave out either one.
   */
  data class ResendVerificationCode(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "30b9f84614c4f7ab1f56bb17c89e61332f2106d1aa4399746299fe9df405df2c"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * mutation ResendVerificationCode($userId: ID!) {
     *   resendVerificationCode(userId: $userId) {
     *     isSuccess
     *     message
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation ResendVerificationCode(${'$'}userId: ID!) { resendVerificationCode(userId: ${'$'}userId) { isSuccess message } }"

    /**
     * Must match the operation name in OPERATION_DOCUMENT, which name() reports.
     */
    const val OPERATION_NAME: String = "ResendVerificationCode"
  }
}
