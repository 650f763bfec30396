/*
 * Describes the AddProfile GraphQL mutation, whose only variable is an AddProfileInput. The
 * companion object supplies the operation text, name and identifier, and separate adapters write
 * the variables and read the reply. The reply maps into Data, whose addProfile holds a required
 * success flag, an optional message and an optional profile that carries only an id.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.AddProfileMutation_ResponseAdapter
import esim.me.lpa.adapter.AddProfileMutation_VariablesAdapter
import esim.me.lpa.selections.AddProfileMutationSelections
import esim.me.lpa.type.AddProfileInput

data class AddProfileMutation(
  val params: AddProfileInput
) : Mutation<AddProfileMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Passes this whole instance to the variables adapter, so the params JSON is produced there and
   * not in this class.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddProfileMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = AddProfileMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = esim.me.lpa.type.Mutation.type
    )
    .selections(AddProfileMutationSelections.__root)
    .build()
  }

  data class Data(
    val addProfile: AddProfile
  ) : Mutation.Data

  /**
   * isSuccess is the only non-null field, so callers must null-check profile before reading its
   * id, even when isSuccess is true.
   */
  data class AddProfile(
    val isSuccess: Boolean,
    val message: String?,
    val profile: Profile?
  )

  data class Profile(
    val id: String
  )

  companion object {
    const val OPERATION_ID: String =
        "54655537aa3a2468ffde0648cd714b94ad10a19cf4ee329ba58db49dac752e69"

    val OPERATION_DOCUMENT: String
      get() = "mutation AddProfile(${'$'}params: AddProfileInput!) { addProfile(params: ${'$'}params) { isSuccess message profile { id } } }"

    const val OPERATION_NAME: String = "AddProfile"
  }
}
