/*
 * Builds the navigation actions that leave the profile information screen: one to the profiles
 * list, one to a rating screen, one to an add-profile preview and one to an edit screen. Callers
 * use only the companion factory functions. Each returns a NavDirections whose action id picks the
 * route and whose bundle carries the arguments. The three argument-carrying actions are private
 * data classes that copy their fields into a fresh Bundle under fixed string keys, which the
 * target screen reads back by the same names.
 */
package esim.me.activities.profile.detail.profileInformation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import esim.me.R
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; it serves only as a namespace
 * for its companion object.
 */
class ProfileInformationFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same profileName are equal, so equal directions
   * compare equal.
   */
  private data class ActionProfileInformationFragmentToProfilesListFragment(
    val profileName: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_profileInformationFragment_to_profilesListFragment

    /**
     * A new Bundle is built on each call, so callers that change the returned bundle do not affect
     * later calls.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("profileName", this.profileName)
      return result
    }
  }

  /**
   * Defaults apply only when a field is omitted. For example, passing data = 5 and validity = 30
   * with no units yields a bundle holding 5 with GB and 30 with Days, plus planType Data and
   * coverage Local.
   */
  private data class ActionProfileInformationFragmentToAddProfilePreview(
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
    override fun getActionId(): Int = R.id.action_profileInformationFragment_to_addProfilePreview

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("providerName", this.providerName)
      result.putString("profileName", this.profileName)
      // The check runs on the declared class at run time, and Parcelable is tried before
      // Serializable. If PlanType is neither, no "planType" entry is written and the receiver
      // finds the key absent.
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
      // Amount and unit travel under separate keys, "data" and "dataUnit". The receiver must read
      // both to rebuild a quantity such as 5 GB.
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
      return result
    }
  }

  /**
   * Carries the same twelve fields under the same keys as the add-preview action, plus
   * dataChanged. Only the action id and that extra flag tell the two apart.
   */
  private data class ActionProfileInformationFragmentToEditFragment(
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
    override fun getActionId(): Int = R.id.action_profileInformationFragment_to_editFragment

    /**
     * Builds the bundle in the same way as the add-preview action. Any key renamed here must also
     * change in the edit screen's argument reading, or the value arrives missing.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("providerName", this.providerName)
      result.putString("profileName", this.profileName)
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
      // dataChanged is always written, defaulting to false, so the edit screen can tell an
      // explicit false from an unset flag only by its own default.
      result.putBoolean("dataChanged", this.dataChanged)
      return result
    }
  }

  companion object {
    /**
     * With no argument, the bundle still contains "profileName" mapped to the empty string rather
     * than leaving the key out.
     */
    public fun actionProfileInformationFragmentToProfilesListFragment(profileName: String = ""):
        NavDirections = ActionProfileInformationFragmentToProfilesListFragment(profileName)

    /**
     * ActionOnlyNavDirections carries just the action id and no arguments, so the rating screen
     * receives an empty argument bundle.
     */
    public fun actionProfileInformationFragmentToRatingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileInformationFragment_to_ratingFragment)

    /**
     * The parameter order matches the data class constructor, so values pass through positionally.
     * Reordering either list without the other would silently swap same-typed values such as
     * country and region.
     */
    public fun actionProfileInformationFragmentToAddProfilePreview(
      providerName: String,
      profileName: String,
      planType: PlanType = PlanType.Data,
      coverage: CoverageType = CoverageType.Local,
      country: String,
      region: String,
      `data`: Int,
      dataUnit: DataAmountUnit = DataAmountUnit.GB,
      validity: Int,
      validityUnit: ValidityUnit = ValidityUnit.Days,
      iccId: String,
      profileId: String
    ): NavDirections = ActionProfileInformationFragmentToAddProfilePreview(providerName, profileName,
        planType, coverage, country, region, data, dataUnit, validity, validityUnit, iccId,
        profileId)

    /**
     * Same arguments as the add-preview factory plus dataChanged; callers can rely on named
     * arguments to skip the defaulted enum-like values and the flag.
     */
    public fun actionProfileInformationFragmentToEditFragment(
      providerName: String,
      profileName: String,
      planType: PlanType = PlanType.Data,
      coverage: CoverageType = CoverageType.Local,
      country: String,
      region: String,
      `data`: Int,
      dataUnit: DataAmountUnit = DataAmountUnit.GB,
      validity: Int,
      validityUnit: ValidityUnit = ValidityUnit.Days,
      iccId: String,
      profileId: String,
      dataChanged: Boolean = false
    ): NavDirections = ActionProfileInformationFragmentToEditFragment(providerName, profileName,
        planType, coverage, country, region, data, dataUnit, validity, validityUnit, iccId,
        profileId, dataChanged)
  }
}
