/*
 * Builds the navigation action that goes from the profile edit screen to the profile information
 * screen, and carries the profile's fields as arguments. Callers use the companion factory, which
 * returns a private data class implementing NavDirections. The navigation controller then reads
 * the destination id and the argument Bundle from that object. Each enum-typed field is stored as
 * Parcelable or Serializable, depending on which one its class implements at runtime.
 */
package esim.me.activities.profile.edit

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
 * The private constructor blocks instances, so the class serves only as a holder for the companion
 * factory.
 */
class EditFragmentDirections private constructor() {
  /**
   * Equality and hashCode cover all thirteen fields, so two actions with the same profile data
   * compare equal.
   */
  private data class ActionEditFragmentToProfileInformationFragment(
    public val editStep: Int = -1,
    public val providerName: String,
    public val profileName: String,
    public val planType: PlanType = PlanType.Data,
    public val coverage: CoverageType = CoverageType.Local,
    public val country: String,
    public val region: String,
    public val `data`: Int,
    public val dataUnit: DataAmountUnit = DataAmountUnit.GB,
    public val validity: Int,
    public val validityUnit: ValidityUnit = ValidityUnit.Days,
    public val iccId: String,
    public val profileId: String
  ) : NavDirections {
    /**
     * The id comes from the navigation resource, and the destination is resolved from that action
     * entry rather than from this class.
     */
    override fun getActionId(): Int = R.id.action_editFragment_to_profileInformationFragment

    /**
     * Each cast below runs only after its isAssignableFrom check passes, so the warning is
     * suppressed rather than acted on.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle
      {
        val result = Bundle()
        // Every key string must match the argument name the destination expects, or that value is
        // not found on arrival.
        result.putInt("editStep", this.editStep)
        result.putString("providerName", this.providerName)
        result.putString("profileName", this.profileName)
        // If PlanType implements neither interface, no "planType" entry is written at all. The
        // same holds for the other three enum checks.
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
        return result
      }
  }

  companion object {
    /**
     * Parameters with defaults sit before required ones. A caller who leaves out editStep (which
     * then defaults to -1) must therefore pass the later arguments by name.
     */
    public fun actionEditFragmentToProfileInformationFragment(
      editStep: Int = -1,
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
    ): NavDirections = ActionEditFragmentToProfileInformationFragment(editStep, providerName,
        profileName, planType, coverage, country, region, data, dataUnit, validity, validityUnit,
        iccId, profileId)
  }
}
