/*
 * Models a GraphQL mutation that takes no variables and asks the server for the isSuccess and
 * message fields of refreshToken. The Apollo runtime reads document(), id() and name() to build
 * the request and calls serializeVariables to write the variables. It then uses adapter() and the
 * selections from rootField() to turn the response JSON into Data. The class holds no state, so
 * equality depends only on the runtime class.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.RefreshTokenMutation_ResponseAdapter
import esim.me.lpa.selections.RefreshTokenMutationSelections

class RefreshTokenMutation() : Mutation<RefreshTokenMutation.Data> {
  override fun equals(other: Any?): Boolean {
    // Any two instances of exactly this class compare equal because there are no fields to
    // compare, while an instance of a subclass does not.
    return other != null && other::class == this::class
  }

  override fun hashCode(): Int {
    // Kept consistent with equals: every instance returns the same class hash.
    return this::class.hashCode()
  }

  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  /**
   * The document declares no variables, so nothing is written to the writer.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = RefreshTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
          name = "data",
          type = esim.me.lpa.type.Mutation.type
      )
          .selections(RefreshTokenMutationSelections.__root)
          .build()

  /**
   * refreshToken itself is non-nullable, but both of its fields are nullable, so callers must
   * handle a null isSuccess or message.
   */
  data class Data(
    val refreshToken: RefreshToken,
  ) : Mutation.Data

  data class RefreshToken(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "69389754d2be33a803469ea05e6c09ef9a0a80b7b52a67513ab400911b34a313"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * mutation RefreshToken {
     *   refreshToken {
     *     isSuccess
     *     message
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation RefreshToken { refreshToken { isSuccess message } }"

    const val OPERATION_NAME: String = "RefreshToken"
  }
}
