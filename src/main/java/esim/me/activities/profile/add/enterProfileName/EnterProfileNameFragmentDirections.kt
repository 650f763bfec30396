/*
 * Bundles the arguments for navigating from the profile-name entry screen to the profile
 * information screen into a NavDirections object. Callers use the companion factory, which
 * forwards every argument into a private data class. A NavController then calls getActionId to
 * find the navigation action and getArguments to build a Bundle under fixed string keys. The
 * receiving screen reads values by these same keys, so renaming a key here breaks that handoff.
 */
package esim.me.activities.profile.add.enterProfileName

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import java.io.Serializable

/**
 * The private constructor leaves only the companion factory reachable, so this class is never
 * instantiated.
 */
class EnterProfileNameFragmentDirections private constructor() {
    /**
     * Being a data class gives value equality, so two directions built with the same arguments
     * compare equal.
     */
    private data class ActionEnterProfileNameFragmentToProfileInformationFragment(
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
        val profileId: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_enterProfileNameFragment_to_profileInformationFragment

        /**
         * The suppression silences the warning that the enum-to-Parcelable casts below can never
         * succeed; those casts run only when the matching runtime check passes.
         */
        override fun getArguments(): Bundle =
            @Suppress("CAST_NEVER_SUCCEEDS")
            run {
                val result = Bundle()
                result.putInt("editStep", this.editStep)
                result.putString("providerName", this.providerName)
                result.putString("profileName", this.profileName)
                // This checks at run time whether the enum implements Parcelable and otherwise
                // falls back to Serializable. Kotlin enums are always Serializable through
                // java.lang.Enum, so a non-Parcelable PlanType takes the second branch and one of
                // the two puts always runs.
                if (Parcelable::class.java.isAssignableFrom(PlanType::class.java)) {
                    result.putParcelable("planType", this.planType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PlanType::class.java)) {
                    result.putSerializable("planType", this.planType as Serializable)
                }
                if (Parcelable::class.java.isAssignableFrom(CoverageType::class.java)) {
                    result.putParcelable("coverage", this.coverage as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CoverageType::class.java)) {
                    result.putSerializable("coverage", this.coverage as Serializable)
                }
                result.putString("country", this.country)
                result.putString("region", this.region)
                // The data and validity values are plain ints whose units travel separately under
                // dataUnit and validityUnit, so a receiver needs both keys to read either value.
                result.putInt("data", this.data)
                if (Parcelable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
                    result.putParcelable("dataUnit", this.dataUnit as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
                    result.putSerializable("dataUnit", this.dataUnit as Serializable)
                }
                result.putInt("validity", this.validity)
                if (Parcelable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
                    result.putParcelable("validityUnit", this.validityUnit as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
                    result.putSerializable("validityUnit", this.validityUnit as Serializable)
                }
                result.putString("iccId", this.iccId)
                result.putString("profileId", this.profileId)
                // Because run is inline, this return exits getArguments itself, not just the
                // lambda.
                return result
            }
    }

    companion object {
        /**
         * Later parameters have no defaults, so callers must use named arguments to skip the
         * defaulted ones. For example, passing only the required names yields editStep -1,
         * PlanType.Data, CoverageType.Local, GB and Days.
         */
        fun actionEnterProfileNameFragmentToProfileInformationFragment(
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
            profileId: String
        ): NavDirections = ActionEnterProfileNameFragmentToProfileInformationFragment(
            editStep,
            providerName,
            profileName,
            planType,
            coverage,
            country,
            region,
            data,
            dataUnit,
            validity,
            validityUnit,
            iccId,
            profileId
        )
    }
}
