/*
 * Declares an Apollo GraphQL query that fetches profile history entries, optionally narrowed by a
 * filter and capped by a limit. serializeVariables writes filter and limit as the query's
 * variables, and the reply is parsed into Data, then ProfileHistory, Profile and UiccInfo,
 * matching the nesting in OPERATION_DOCUMENT. Because this is a data class, equality and hashing
 * cover both variables.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.ProfileHistoryQuery_ResponseAdapter
import esim.me.lpa.adapter.ProfileHistoryQuery_VariablesAdapter
import esim.me.lpa.selections.ProfileHistoryQuerySelections
import esim.me.lpa.type.HistoryStatusEnum
import esim.me.lpa.type.ProfileHistoryFilterInput

/**
 * Absent leaves a variable out of the request, while Present(null) sends an explicit null; only
 * limit's Int? type allows Present(null).
 */
data class ProfileHistoryQuery(
  val filter: Optional<ProfileHistoryFilterInput> = Optional.Absent,
  val limit: Optional<Int?> = Optional.Absent,
) : Query<ProfileHistoryQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Passes this to the adapter so that it can read filter and limit.
    ProfileHistoryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ProfileHistoryQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = esim.me.lpa.type.Query.type
  ).selections(ProfileHistoryQuerySelections.__root).build()

  /**
   * The list, each profile and each uiccInfo can all be null, so reaching an iccid needs a null
   * check at every level.
   */
  data class Data(
    val profileHistory: List<ProfileHistory>?
  ) : Query.Data

  data class ProfileHistory(
    val id: String,
    val profile: Profile?,
    val status: HistoryStatusEnum?,
    val createdAt: Any?
  )

  data class Profile(
    val uiccInfo: UiccInfo?
  )

  data class UiccInfo(
    val iccid: String,
    val provider: String?
  )

  companion object {
    const val OPERATION_ID: String = "f7d5a7c6ec7b85de534c8757071b8b013ac1cae689c258876e6bb8dc01b8f494"

    val OPERATION_DOCUMENT: String
      get() = "query ProfileHistory(\$filter: ProfileHistoryFilterInput, \$limit: Int) { profileHistory(filter: \$filter, limit: \$limit) { id profile { uiccInfo { iccid provider } } status createdAt } }"

    const val OPERATION_NAME: String = "ProfileHistory"
  }
}
