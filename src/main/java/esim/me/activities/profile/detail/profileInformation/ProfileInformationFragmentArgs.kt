/*
 * Carries the arguments for the profile information screen through navigation as a Bundle.
 * toBundle writes each field under a key equal to its property name, and stores the enum-like
 * types as Parcelable or Serializable depending on which interface the class implements.
 * fromBundle reads the same keys back. It fills the optional ones (editStep, planType, coverage,
 * dataUnit, validityUnit) with the same defaults as the constructor, and throws
 * IllegalArgumentException for any missing or null required value. A Bundle made by toBundle
 * therefore gives back an equal object, provided each unit type is Parcelable or Serializable.
 */
package esim.me.activities.profile.detail.profileInformation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * These defaults must stay in step with the fallbacks in fromBundle: editStep -1, PlanType.Data,
 * CoverageType.Local, DataAmountUnit.GB and ValidityUnit.Days apply both when the object is
 * constructed directly and when a key is absent from the Bundle.
 */
data class ProfileInformationFragmentArgs(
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
) : NavArgs {
    /**
     * The keys written here are the only ones fromBundle reads, so renaming a key on one side
     * alone makes that argument look missing on the other.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("editStep", this.editStep)
        result.putString("providerName", this.providerName)
        result.putString("profileName", this.profileName)
        // The type check picks the Bundle storage; if PlanType is neither Parcelable nor
        // Serializable, nothing is written and fromBundle later falls back to PlanType.Data
        // instead of the real value.
        if (Parcelable::class.java.isAssignableFrom(PlanType::class.java)) {
            result.putParcelable("planType", this.planType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlanType::class.java)) {
            result.putSerializable("planType", this.planType as Serializable)
        }
        // CoverageType is a Kotlin enum that does not implement Parcelable, but it is Serializable
        // through java.lang.Enum, so the value goes in through putSerializable.
        if (Parcelable::class.java.isAssignableFrom(CoverageType::class.java)) {
            result.putParcelable("coverage", this.coverage as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CoverageType::class.java)) {
            result.putSerializable("coverage", this.coverage as Serializable)
        }
        result.putString("country", this.country)
        result.putString("region", this.region)
        result.putInt("data", this.data)
        // As with coverage, DataAmountUnit takes the putSerializable branch.
        if (Parcelable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
            result.putParcelable("dataUnit", this.dataUnit as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DataAmountUnit::class.java)) {
            result.putSerializable("dataUnit", this.dataUnit as Serializable)
        }

        result.putInt("validity", this.validity)
        // If ValidityUnit is neither Parcelable nor Serializable, the key is skipped and
        // fromBundle restores Days instead of the actual unit.
        if (Parcelable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
            result.putParcelable("validityUnit", this.validityUnit as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ValidityUnit::class.java)) {
            result.putSerializable("validityUnit", this.validityUnit as Serializable)
        }

        result.putString("iccId", this.iccId)
        result.putString("profileId", this.profileId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileInformationFragmentArgs {
            // The class loader is set first so that Parcelable or Serializable values inside the
            // Bundle are resolved against this app's classes when they are read.
            bundle.classLoader = ProfileInformationFragmentArgs::class.java.classLoader
            val __editStep: Int
            // containsKey separates an absent key from a stored 0, because getInt returns 0 in
            // both cases; an absent key gives -1 here.
            if (bundle.containsKey("editStep")) {
                __editStep = bundle.getInt("editStep")
            } else {
                __editStep = -1
            }

            val __providerName: String?
            if (bundle.containsKey("providerName")) {
                // A present key that holds null is rejected just like a missing key, so a caller
                // cannot clear a required string by storing null.
                __providerName = bundle.getString("providerName")
                if (__providerName == null) {
                    throw IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue")
            }

            val __profileName: String?
            if (bundle.containsKey("profileName")) {
                __profileName = bundle.getString("profileName")
                if (__profileName == null) {
                    throw IllegalArgumentException("Argument \"profileName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileName\" is missing and does not have an android:defaultValue")
            }

            val __planType: PlanType
            if (bundle.containsKey("planType")) {
                // The branch where the type is neither Parcelable nor Serializable throws
                // UnsupportedOperationException, although toBundle writes no planType key in that
                // case; the branch can only be reached if some other writer put the key.
                if (Parcelable::class.java.isAssignableFrom(PlanType::class.java) || Serializable::class.java.isAssignableFrom(
                        PlanType::class.java
                    )
                ) {

                    // bundle.get returns whatever was stored there: a value of another type makes
                    // the cast throw ClassCastException, while a stored null reaches the elvis and
                    // throws IllegalArgumentException.
                    __planType = bundle.get("planType") as PlanType? ?: throw IllegalArgumentException(
                        "Argument \"planType\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(PlanType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent planType becomes PlanType.Data, which is also what comes back when
                // toBundle could not store the enum.
                __planType = PlanType.Data
            }

            val __coverage: CoverageType
            if (bundle.containsKey("coverage")) {
                if (Parcelable::class.java.isAssignableFrom(CoverageType::class.java) || Serializable::class.java.isAssignableFrom(
                        CoverageType::class.java
                    )
                ) {
                    __coverage = (bundle.get("coverage") as CoverageType?) ?: throw IllegalArgumentException(
                        "Argument \"coverage\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(CoverageType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __coverage = CoverageType.Local
            }

            val __country: String?
            if (bundle.containsKey("country")) {
                __country = bundle.getString("country")
                if (__country == null) {
                    throw IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
            }

            val __region: String?
            if (bundle.containsKey("region")) {
                __region = bundle.getString("region")
                if (__region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }

            val __data: Int
            // data has no default: unlike editStep, a missing key throws, while a key holding a
            // non-Int value yields 0 from getInt.
            if (bundle.containsKey("data")) {
                __data = bundle.getInt("data")
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }

            val __dataUnit: DataAmountUnit
            if (bundle.containsKey("dataUnit")) {
                if (Parcelable::class.java.isAssignableFrom(DataAmountUnit::class.java) || Serializable::class.java.isAssignableFrom(
                        DataAmountUnit::class.java
                    )
                ) {
                    __dataUnit = (bundle.get("dataUnit") as DataAmountUnit?) ?: throw IllegalArgumentException(
                        "Argument \"dataUnit\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(DataAmountUnit::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent dataUnit becomes GB, the constructor default, not the
                // DataAmountUnit.Default that the view model starts with.
                __dataUnit = DataAmountUnit.GB
            }

            val __validity: Int
            if (bundle.containsKey("validity")) {
                __validity = bundle.getInt("validity")
            } else {
                throw IllegalArgumentException("Required argument \"validity\" is missing and does not have an android:defaultValue")
            }

            val __validityUnit: ValidityUnit
            if (bundle.containsKey("validityUnit")) {
                if (Parcelable::class.java.isAssignableFrom(ValidityUnit::class.java) || Serializable::class.java.isAssignableFrom(
                        ValidityUnit::class.java
                    )
                ) {
                    __validityUnit = (bundle.get("validityUnit") as ValidityUnit?) ?: throw IllegalArgumentException(
                        "Argument \"validityUnit\" is marked as non-null but was passed a null value."
                    )
                } else {
                    throw UnsupportedOperationException(ValidityUnit::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent validityUnit becomes Days, matching the constructor default.
                __validityUnit = ValidityUnit.Days
            }

            val __iccId: String?
            if (bundle.containsKey("iccId")) {
                __iccId = bundle.getString("iccId")
                if (__iccId == null) {
                    throw IllegalArgumentException("Argument \"iccId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"iccId\" is missing and does not have an android:defaultValue")
            }

            val __profileId: String?
            if (bundle.containsKey("profileId")) {
                __profileId = bundle.getString("profileId")
                if (__profileId == null) {
                    throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
            }

            // The String? locals are smart-cast to String here because every path that leaves them
            // null throws above. For example, a Bundle holding only the required keys, with data 5
            // and validity 30, yields editStep -1, planType Data, coverage Local, dataUnit GB and
            // validityUnit Days, together with 5 and 30.
            return ProfileInformationFragmentArgs(
                __editStep,
                __providerName,
                __profileName,
                __planType,
                __coverage,
                __country,
                __region,
                __data,
                __dataUnit,
                __validity,
                __validityUnit,
                __iccId,
                __profileId
            )
        }
    }
}
