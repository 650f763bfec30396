/*
 * Describes a GraphQL mutation that sends an optional list of ActivityLogInput values to
 * insertActivityLogs and reads back a success flag and a message. The runtime takes the request
 * text, id and name from the companion constants and writes the logs variable through
 * InsertActivityLogsMutation_VariablesAdapter. It parses the reply into Data and
 * InsertActivityLogs through the response adapter, and rootField() gives the selection tree rooted
 * at the Mutation type.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.InsertActivityLogsMutation_ResponseAdapter
import esim.me.lpa.adapter.InsertActivityLogsMutation_VariablesAdapter
import esim.me.lpa.selections.InsertActivityLogsMutationSelections
import esim.me.lpa.type.ActivityLogInput

/**
 * Optional.Absent, the default, marks the variable as not given, which differs from
 * Optional.Present(null). The document declares $logs as [ActivityLogInput], a nullable list of
 * nullable items.
 */
data class InsertActivityLogsMutation(
  val logs: Optional<List<ActivityLogInput>?> = Optional.Absent,
) : Mutation<InsertActivityLogsMutation.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = InsertActivityLogsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = InsertActivityLogsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Mutation.type
  )
  .selections(InsertActivityLogsMutationSelections.__root)
  .build()

  data class Data(
    val insertActivityLogs: InsertActivityLogs,
  ) : Mutation.Data

  /**
   * Unlike InitializeAuth, isSuccess is nullable, so a null here is not the same as false.
   */
  data class InsertActivityLogs(
    val isSuccess: Boolean?,
    val message: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "6135844517af74c6e33f1e7fe9b4bf9453f00da7a000a6f21bf7223170d49e74"

    /**
     * ${'$'} yields a literal dollar sign so that $logs stays GraphQL syntax rather than a Kotlin
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation InsertActivityLogs(${'$'}logs: [ActivityLogInput]) { insertActivityLogs(logs: ${'$'}logs) { isSuccess message } }"

    const val OPERATION_NAME: String = "InsertActivityLogs"
  }
}
