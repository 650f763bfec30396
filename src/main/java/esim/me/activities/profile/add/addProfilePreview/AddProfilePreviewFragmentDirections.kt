/*
 * Builds the navigation directions for the three actions that leave the add-profile preview
 * screen. Callers use only the companion factories, which wrap their arguments in one of two
 * private data classes or in an argument-free ActionOnlyNavDirections. When the navigation
 * component navigates, it reads getActionId and getArguments from the returned object. The Bundle
 * keys must match the argument names the destination reads, because values are looked up by those
 * strings.
 */
package esim.me.activities.profile.add.addProfilePreview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import java.io.Serializable

/**
 * The private constructor means no instance of this class exists; the companion functions are the
 * only entry point.
 */
class AddProfilePreviewFragmentDirections private constructor() {
    /**
     * As a data class, two instances with the same thirteen values are equal and hash alike.
     */
    private data class ActionAddProfilePreviewToProfileInformationFragment(
        val editStep: Int = -1,
        val providerName: String,
        val profileName: String,
        val planType: PlanType = PlanType.Data,
        val coverage: CoverageType = CoverageType.Local,
        val country: String,
        val region: String,
        val data: Int,
        val dataUnit: DataAmountUnit = DataAmountUnit.GB,
        val validity: Int,
        val validityUnit: ValidityUnit = ValidityUnit.Days,
        val iccId: String,
        val profileId: String,
        ) : NavDirections {
        /**
         * This id must name an action in the navigation graph resource, or navigation with these
         * directions fails.
         */
        override fun getActionId(): Int = R.id.action_addProfilePreview_to_profileInformationFragment

        /**
         * The suppression silences the compiler's warning on the enum-to-Parcelable and
         * enum-to-Serializable casts, which only run once the matching isAssignableFrom check has
         * passed.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                // The default of -1 is written like any other value, so the receiver always finds
                // an editStep key.
                result.putInt("editStep", this.editStep)
                result.putString("providerName", this.providerName)
                result.putString("profileName", this.profileName)
                // Parcelable is tried before Serializable, so a type implementing both is stored
                // as a Parcelable. A type implementing neither leaves the "planType" key out of
                // the bundle.
                if (Parcelable::class.java.isAssignableFrom(PlanType::class.java)) {
                    result.putParcelable("planType",
                        this.planType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlanType::class.java)) {
                    result.putSerializable("planType", this.planType as Serializable)
                }
                // The same branch order applies to coverage; if CoverageType is neither type,
                // "coverage" is missing from the bundle.
                if (Parcelable::class.java.isAssignableFrom(CoverageType::class.java)) {
                    result.putParcelable("coverage",
                        this.coverage as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CoverageType::class.java)) {
                    result.putSerializable("coverage", this.coverage as Serializable)
                }
                result.putString("country", this.country)
                result.putString("region", this.region)
                // The amount and its unit travel under separate keys, for example data 5 with
                // dataUnit GB.
                result.putInt("data", this.data)
                if (Parcelable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
                    result.putParcelable("dataUnit",
                        this.dataUnit as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
                    result.putSerializable("dataUnit", this.dataUnit as Serializable)
                }
                // validity carries only the count; its unit goes under "validityUnit" just below.
                result.putInt("validity", this.validity)
                if (Parcelable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
                    result.putParcelable("validityUnit",
                        this.validityUnit as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
                    result.putSerializable("validityUnit", this.validityUnit as Serializable)
                }
                result.putString("iccId", this.iccId)
                result.putString("profileId", this.profileId)
                return result
            }
    }

    /**
     * With the empty-string default, the bundle holds a "profileName" key even when the caller
     * passes no name.
     */
    private data class ActionAddProfilePreviewToProfilesListFragment(
        val profileName: String = "",
        ) : NavDirections {
        override fun getActionId(): Int = R.id.action_addProfilePreview_to_profilesListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle
            {
                val result = Bundle()
                result.putString("profileName", this.profileName)
                return result
            }
    }

    companion object {
        /**
         * This action carries no arguments, so the rating destination receives an empty argument
         * set.
         */
        fun actionAddProfilePreviewToRatingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_addProfilePreview_to_ratingFragment)

        fun actionAddProfilePreviewToProfilesListFragment(profileName: String = ""): NavDirections =
                ActionAddProfilePreviewToProfilesListFragment(profileName)

        /**
         * Defaulted parameters sit between required ones, so a caller who wants to skip editStep,
         * planType, coverage, dataUnit or validityUnit must pass the later arguments by name.
         */
        fun actionAddProfilePreviewToProfileInformationFragment(
            editStep: Int = -1,
            providerName: String,
            profileName: String,
            planType: PlanType = PlanType.Data,
            coverage: CoverageType = CoverageType.Local,
            country: String,
            region: String,
            data: Int,
            dataUnit: DataAmountUnit = DataAmountUnit.GB,
            validity: Int,
            validityUnit: ValidityUnit = ValidityUnit.Days,
            iccId: String,
            profileId: String,
            ): NavDirections =
                ActionAddProfilePreviewToProfileInformationFragment(
                    editStep,
                    providerName, profileName, planType, coverage, country, region, data, dataUnit,
                    validity, validityUnit, iccId, profileId
                    )
    }
}
