/*
 * Describes a GraphQL query named Profiles that takes no variables and fetches every profile with
 * its dates, name and UICC details. The Apollo runtime sends the text from document() and the
 * value from id(). It then parses the JSON reply through the adapter from adapter() into Data, a
 * list of Profile that each hold an optional UiccInfo. rootField() ties the same selections to the
 * root Query type.
 */
package esim.me.lpa

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import esim.me.lpa.adapter.ProfilesQuery_ResponseAdapter
import esim.me.lpa.selections.ProfilesQuerySelections
import esim.me.lpa.type.DataUnitEnum
import esim.me.lpa.type.PlanTypeEnum
import esim.me.lpa.type.ProfileCoverageEnum
import esim.me.lpa.type.ValidityUnitEnum

class ProfilesQuery : Query<ProfilesQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return ProfilesQuery_ResponseAdapter.Data.obj()
    }

    override fun rootField(): CompiledField {
        return CompiledField.Builder(name = "data", type = esim.me.lpa.type.Query.type)
                .selections(ProfilesQuerySelections.__root)
                .build()
    }

    override fun id(): String {
        return OPERATION_ID
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    /**
     * The query has no variables, so every instance asks for the same data; equality and hashCode
     * therefore depend only on the class, and two separate ProfilesQuery() objects compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int {
        return this::class.hashCode()
    }

    override fun document(): String {
        return OPERATION_DOCUMENT
    }

    /**
     * Writes nothing because the query declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    companion object {
        const val OPERATION_ID = "ebae033c0e6c95b4a620cbb7f1672a8ee5320d945b5c34da00b3d40298adec81"

        val OPERATION_DOCUMENT: String
            get() {
                return "query Profiles { profiles { dateOfDownloaded dateOfUsed id lastDisabled name uiccInfo { apn country coverage data dataUnit iccid imsi mcc mnc network planType provider roaming validity validityUnit } } }"
            }

        const val OPERATION_NAME = "Profiles"
    }

    data class Data(
        val profiles: List<Profile>
    ) : Query.Data

    /**
     * The three date fields arrive as Any?, so callers must check their runtime type before use;
     * only id is guaranteed non-null.
     */
    data class Profile(
        val dateOfDownloaded: Any?,
        val dateOfUsed: Any?,
        val id: String,
        val lastDisabled: Any?,
        val name: String?,
        val uiccInfo: UiccInfo?
    )

    /**
     * Only iccid is non-null here; data and validity are bare numbers whose units sit in dataUnit
     * and validityUnit.
     */
    data class UiccInfo(
        val apn: String?,
        val country: String?,
        val coverage: ProfileCoverageEnum?,
        val data: Int?,
        val dataUnit: DataUnitEnum?,
        val iccid: String,
        val imsi: String?,
        val mcc: String?,
        val mnc: String?,
        val network: String?,
        val planType: PlanTypeEnum?,
        val provider: String?,
        val roaming: String?,
        val validity: Int?,
        val validityUnit: ValidityUnitEnum?
    )
}
