/*
 * Describes the DeleteProfile GraphQL mutation, which takes one profileId sent as a non-null ID
 * and returns a deleteProfile result holding a success flag and a message. The companion object
 * supplies the operation text, name and identifier, while the variables adapter writes profileId
 * and the response adapter reads the reply into Data.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.DeleteProfileMutation_ResponseAdapter
import esim.me.lpa.adapter.DeleteProfileMutation_VariablesAdapter
import esim.me.lpa.selections.DeleteProfileMutationSelections

data class DeleteProfileMutation(
  val profileId: String
) : Mutation<DeleteProfileMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    DeleteProfileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data response adapter so that it reads the reply as a JSON object.
   */
  override fun adapter(): Adapter<Data> = DeleteProfileMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = esim.me.lpa.type.Mutation.type
    )
    .selections(DeleteProfileMutationSelections.__root)
    .build()
  }

  data class Data(
    val deleteProfile: DeleteProfile
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a reply without isSuccess still parses, and a check of isSuccess
   * == true treats null as not succeeded.
   */
  data class DeleteProfile(
    val isSuccess: Boolean?,
    val message: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "d832cbc07d096e4b26494d8d4009f5f18263ddf25ec7c5bcacee319f5333bb86"

    val OPERATION_DOCUMENT: String
      get() = "mutation DeleteProfile(${'$'}profileId: ID!) { deleteProfile(profileId: ${'$'}profileId) { isSuccess message } }"

    const val OPERATION_NAME: String = "DeleteProfile"
  }
}
