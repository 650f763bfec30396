/*
 * Builds the navigation requests that leave the profile detail screen: one to the edit screen
 * carrying a profile's full plan details, and one back to the profiles list carrying a name.
 * Callers use the companion factory functions, which return private data classes typed only as
 * NavDirections. The navigation component then reads getActionId for the route and getArguments
 * for a Bundle whose keys must match the argument names the receiving screen reads.
 */
package esim.me.activities.profile.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import esim.me.R
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
class ProfileDetailFragmentDirections private constructor() {
  /**
   * Holds every value the edit screen receives, and as a data class two directions with equal
   * fields compare equal.
   */
  private data class ActionProfileDetailFragmentToEditFragment(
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
    val dataChanged: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_profileDetailFragment_to_editFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("providerName", this.providerName)
        result.putString("profileName", this.profileName)
        // Each enum-like type is stored after a run-time check of whether its class implements
        // Parcelable, otherwise Serializable; if it implements neither, the key is left out of the
        // Bundle entirely and the receiving screen finds no value for it.
        if (Parcelable::class.java.isAssignableFrom(PlanType::class.java)) {
          // Parcelable is checked first, so a type implementing both interfaces is stored as
          // Parcelable.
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
        // Stored as a bare count whose meaning comes from dataUnit; for example, data 5 with
        // dataUnit GB.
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
        // Written even when it keeps its default of false.
        result.putBoolean("dataChanged", this.dataChanged)
        return result
      }
  }

  /**
   * Because profileName defaults to an empty string, the Bundle always carries the profileName key
   * even when the caller passes nothing.
   */
  private data class ActionProfileDetailFragmentToProfilesListFragment(
    val profileName: String = ""
  ) : NavDirections {
    override fun getActionId(): Int =
      R.id.action_profileDetailFragment_to_profilesListFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("profileName", this.profileName)
        return result
      }
  }

  companion object {
    fun
        actionProfileDetailFragmentToProfilesListFragment(profileName: String = ""):
        NavDirections =
        ActionProfileDetailFragmentToProfilesListFragment(profileName)

    /**
     * Several defaulted parameters come before required ones, so from Kotlin they can be skipped
     * only when the later arguments are passed by name.
     */
    fun actionProfileDetailFragmentToEditFragment(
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
      dataChanged: Boolean = false
    ): NavDirections = ActionProfileDetailFragmentToEditFragment(
        providerName = providerName,
        profileName = profileName,
        planType = planType,
        coverage = coverage,
        country = country,
        region = region,
        data = data,
        dataUnit = dataUnit,
        validity = validity,
        validityUnit = validityUnit,
        iccId = iccId,
        profileId = profileId,
        dataChanged = dataChanged
      )
  }
}
