/*
 * Carries the arguments for the profile edit screen and moves them to and from an Android Bundle
 * through navigation. toBundle writes each property under a fixed string key, and fromBundle reads
 * the same keys back, so the two methods must keep identical key names for a round trip to restore
 * every value. Four enum-like fields (plan type, coverage, data unit, validity unit) go through
 * runtime Parcelable/Serializable checks instead of typed getters. Of the string and integer
 * fields, all are required, while those four fields and dataChanged fall back to the constructor
 * defaults when absent.
 */
package esim.me.activities.profile.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import java.io.Serializable

/**
 * Every String and Int property has no default, so fromBundle throws if its key is missing; only
 * the four typed unit/category fields and dataChanged may be omitted.
 */
data class EditFragmentArgs(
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
) : NavArgs {
    /**
     * Builds a fresh Bundle holding every property, including those still at their default values,
     * so a later fromBundle never needs to fall back for a bundle made here.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("providerName", this.providerName)
        result.putString("profileName", this.profileName)
        // The type check runs at runtime on the class, so the branch taken depends on whether
        // PlanType implements Parcelable, Serializable or neither; if neither, no "planType" key
        // is written and fromBundle later yields PlanType.Data regardless of this.planType.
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
        // Ints and the Boolean go in with typed putters, which matches the typed getInt/getBoolean
        // calls in fromBundle.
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
        // dataChanged is always written, so a round trip keeps a true value instead of resetting
        // it to the false default.
        result.putBoolean("dataChanged", this.dataChanged)
        return result
    }

    /**
     * The suppression covers the nullable casts in fromBundle that convert the untyped bundle.get
     * result back to each enum-like type.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        /**
         * JvmStatic lets Java callers use EditFragmentArgs.fromBundle(bundle) without going
         * through the Companion instance.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditFragmentArgs {
            // The class loader is set before any value is read so that Parcelable or Serializable
            // entries are unmarshalled with classes visible to this app; reading first could fail
            // to resolve these types.
            bundle.classLoader = EditFragmentArgs::class.java.classLoader
            // Each required String follows the same rule: a missing key throws
            // IllegalArgumentException naming the argument, and a key present with a null value
            // throws a different IllegalArgumentException.
            val resultProviderName : String
            if (bundle.containsKey("providerName")) {
                resultProviderName = bundle.getString("providerName") ?: throw IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue")
            }
            val resultProfileName : String
            if (bundle.containsKey("profileName")) {
                resultProfileName = bundle.getString("profileName") ?: throw IllegalArgumentException("Argument \"profileName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"profileName\" is missing and does not have an android:defaultValue")
            }
            val resultPlanType : PlanType
            if (bundle.containsKey("planType")) {
                // If the type is neither Parcelable nor Serializable, a present key is rejected
                // with UnsupportedOperationException rather than read.
                if (Parcelable::class.java.isAssignableFrom(PlanType::class.java) ||
                    Serializable::class.java.isAssignableFrom(PlanType::class.java)) {
                    // A stored value of another type makes the cast throw ClassCastException; a
                    // stored null is turned into IllegalArgumentException by the elvis.
                    resultPlanType = bundle.get("planType") as PlanType? ?: throw IllegalArgumentException("Argument \"planType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PlanType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives the same default as the constructor, so a bundle lacking
                // planType, coverage, dataUnit, validityUnit and dataChanged yields Data, Local,
                // GB, Days and false.
                resultPlanType = PlanType.Data
            }
            val resultCoverage : CoverageType
            if (bundle.containsKey("coverage")) {
                if (Parcelable::class.java.isAssignableFrom(CoverageType::class.java) ||
                    Serializable::class.java.isAssignableFrom(CoverageType::class.java)) {
                    resultCoverage = bundle.get("coverage") as CoverageType? ?: throw IllegalArgumentException("Argument \"coverage\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CoverageType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                resultCoverage = CoverageType.Local
            }
            val resultCountry : String
            if (bundle.containsKey("country")) {
                resultCountry = bundle.getString("country") ?: throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }
            val resultRegion : String
            if (bundle.containsKey("region")) {
                resultRegion = bundle.getString("region") ?: throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            val resultData : Int
            if (bundle.containsKey("data")) {
                // containsKey only proves the key exists; if it holds a non-Int value, getInt
                // returns 0 instead of throwing, so data becomes 0.
                resultData = bundle.getInt("data")
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val resultDataUnit : DataAmountUnit
            if (bundle.containsKey("dataUnit")) {
                if (Parcelable::class.java.isAssignableFrom(DataAmountUnit::class.java) ||
                    Serializable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
                    resultDataUnit = bundle.get("dataUnit") as DataAmountUnit? ?: throw IllegalArgumentException("Argument \"dataUnit\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(DataAmountUnit::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                resultDataUnit = DataAmountUnit.GB
            }
            val resultValidity : Int
            if (bundle.containsKey("validity")) {
                // Same as data: a present but non-Int "validity" entry reads as 0 rather than
                // failing.
                resultValidity = bundle.getInt("validity")
            } else {
                throw IllegalArgumentException("Required argument \"validity\" is missing and does not have an android:defaultValue")
            }
            val resultValidityUnit : ValidityUnit
            if (bundle.containsKey("validityUnit")) {
                if (Parcelable::class.java.isAssignableFrom(ValidityUnit::class.java) ||
                    Serializable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
                    resultValidityUnit = bundle.get("validityUnit") as ValidityUnit? ?: throw IllegalArgumentException("Argument \"validityUnit\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ValidityUnit::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                resultValidityUnit = ValidityUnit.Days
            }
            val resultIccId : String
            if (bundle.containsKey("iccId")) {
                resultIccId = bundle.getString("iccId") ?: throw IllegalArgumentException("Argument \"iccId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"iccId\" is missing and does not have an android:defaultValue")
            }
            val resultProfileId : String
            if (bundle.containsKey("profileId")) {
                resultProfileId = bundle.getString("profileId") ?: throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
            }
            val resultDataChanged : Boolean
            // Unlike the other fields, this one needs no null check because getBoolean returns a
            // primitive, and a wrong-typed entry reads as false.
            resultDataChanged = if (bundle.containsKey("dataChanged")) {
                bundle.getBoolean("dataChanged")
            } else {
                false
            }
            // Arguments are passed by position, so this order must match the constructor's
            // parameter order; swapping two same-typed values such as country and region would
            // compile but misassign them.
            return EditFragmentArgs(resultProviderName, resultProfileName,
                    resultPlanType, resultCoverage, resultCountry, resultRegion, resultData,
                    resultDataUnit, resultValidity, resultValidityUnit, resultIccId,
                    resultProfileId, resultDataChanged)
        }
    }
}
