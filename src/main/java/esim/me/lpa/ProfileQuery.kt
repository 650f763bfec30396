/*
 * Declares a GraphQL query that fetches one profile by its ID, with its UICC plan details, for the
 * Apollo Kotlin runtime. The runtime sends document() and the variables written by
 * serializeVariables, then decodes the JSON reply through adapter() into the nested Data, Profile
 * and UiccInfo classes.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import esim.me.lpa.adapter.ProfileQuery_ResponseAdapter
import esim.me.lpa.adapter.ProfileQuery_VariablesAdapter
import esim.me.lpa.selections.ProfileQuerySelections
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum

data class ProfileQuery(
  val profileId: String
) : Query<ProfileQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Writes profileId as the only variable, which must match the $profileId declared in
   * OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ProfileQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ProfileQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree under the root "data" field, typed as the schema's Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = esim.me.lpa.type.Query.type
    )
    .selections(ProfileQuerySelections.__root)
    .build()

  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  data class Data(
    val profile: Profile?
  ) : Query.Data

  /**
   * The three date fields are left as Any?, so callers must check their runtime type.
   */
  data class Profile(
    val id: String,
    val uiccInfo: UiccInfo?,
    val name: String?,
    val dateOfDownloaded: Any?,
    val dateOfUsed: Any?,
    val lastDisabled: Any?
  )

  data class UiccInfo(
    val provider: String?,
    val planType: PlanTypeEnum?,
    val network: String?,
    val validity: Int?,
    val validityUnit: ValidityUnitEnum?,
    val data: Int?,
    val dataUnit: DataUnitEnum?,
    val coverage: ProfileCoverageEnum?,
    val country: String?,
    val iccid: String,
    val apn: String?,
    val roaming: String?
  )

  companion object {
    const val OPERATION_ID: String = "ffc8a5b71dd9732841f0c606b4045054d29ce465aa47b16cc89e2ac1ef577115"

    const val OPERATION_NAME: String = "Profile"

    /**
     * ${'$'} emits a literal dollar sign, so $profileId reaches the server instead of being read
     * as Kotlin interpolation, while $OPERATION_NAME is interpolated to give "query Profile(...)".
     */
    val OPERATION_DOCUMENT: String = "query $OPERATION_NAME(${'$'}profileId: ID!) { profile(profileId: ${'$'}profileId) { id uiccInfo { provider planType network validity validityUnit data dataUnit coverage country iccid provider apn roaming } name dateOfDownloaded dateOfUsed lastDisabled } }"
  }
}
