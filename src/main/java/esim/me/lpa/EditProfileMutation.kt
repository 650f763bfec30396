/*
 * Describes the EditProfile GraphQL mutation to the Apollo client. It carries the params input,
 * supplies the document, name and id, writes variables through
 * EditProfileMutation_VariablesAdapter and reads the reply into Data through
 * EditProfileMutation_ResponseAdapter. The reply holds one nullable editProfile result with
 * isSuccess and message.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.EditProfileMutation_ResponseAdapter
import esim.me.lpa.adapter.EditProfileMutation_VariablesAdapter
import esim.me.lpa.selections.EditProfileMutationSelections
import esim.me.lpa.type.EditEsimProfileInput

data class EditProfileMutation(
  val params: EditEsimProfileInput,
) : Mutation<EditProfileMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variable written here has to be named params to match the $params declared in
   * OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    EditProfileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = EditProfileMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
    .selections(EditProfileMutationSelections.__root)
    .build()

  data class Data(
    val editProfile: EditProfile?,
  ) : Mutation.Data

  data class EditProfile(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "b9730712bd7eb3e800893e65d16f0a996b650a4fde2919c59d1dfeac4da2eda5"

    /**
     * A getter, so the string is built on each read; ${'$'} is how a literal dollar sign is
     * written inside a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation EditProfile(${'$'}params: EditEsimProfileInput!) { editProfile(params: ${'$'}params) { isSuccess message } }"

    const val OPERATION_NAME: String = "EditProfile"
  }
}
