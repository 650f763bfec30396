/*
 * Holds the SendMailSupport GraphQL mutation, built from a required type and an optional card id.
 * Both variables go out through SendMailSupportMutation_VariablesAdapter. The reply comes back as
 * Data through SendMailSupportMutation_ResponseAdapter and holds a nullable sendMailSupport result
 * with isSuccess and message.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.SendMailSupportMutation_ResponseAdapter
import esim.me.lpa.adapter.SendMailSupportMutation_VariablesAdapter
import esim.me.lpa.selections.SendMailSupportMutationSelections
import esim.me.lpa.type.MailSupportTypeEnum

data class SendMailSupportMutation(
  val type: MailSupportTypeEnum,
  val cardId: String?,
) : Mutation<SendMailSupportMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SendMailSupportMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SendMailSupportMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
    .selections(SendMailSupportMutationSelections.__root)
    .build()

  /**
   * Both the result and its isSuccess are nullable, so callers have to treat null as a possible
   * answer as well as true or false.
   */
  data class Data(
    val sendMailSupport: SendMailSupport?,
  ) : Mutation.Data

  data class SendMailSupport(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "526e3d76f316f53b7142b7ce5b03d6138984f8e2bb293df7023e1b1cee0aa7ce"

    val OPERATION_DOCUMENT: String
      get() =
        "mutation SendMailSupport(${'$'}type: MailSupportTypeEnum!, ${'$'}cardId: String) { sendMailSupport(type: ${'$'}type, cardId: ${'$'}cardId) { isSuccess message } }"

    const val OPERATION_NAME: String = "SendMailSupport"
  }
}
