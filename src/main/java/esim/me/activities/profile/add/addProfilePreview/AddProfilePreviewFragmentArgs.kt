/*
 * Carries the arguments for the add-profile preview screen and converts them to and from an
 * Android Bundle. toBundle writes every property under a key spelled like the property name.
 * Strings and ints go in directly. The four unit and type values go in as Parcelable or
 * Serializable, chosen by which interface their class implements. fromBundle reads the same keys
 * back in declaration order and rebuilds the object. It throws when a required key is missing or a
 * non-null value comes back null, and uses the constructor defaults when one of the four optional
 * keys is absent. The key names in both methods must stay identical for a round trip to succeed.
 */
package esim.me.activities.profile.add.addProfilePreview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import esim.me.activities.profile.detail.profileInformation.CoverageType
import esim.me.activities.profile.detail.profileInformation.DataAmountUnit
import esim.me.activities.profile.detail.profileInformation.PlanType
import esim.me.activities.profile.detail.profileInformation.ValidityUnit
import java.io.Serializable

/**
 * Only planType, coverage, dataUnit and validityUnit have defaults, so only their keys may be left
 * out of a Bundle. fromBundle repeats these same default values by hand, so a changed default has
 * to be changed in both places.
 */
data class AddProfilePreviewFragmentArgs(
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
     * Builds a fresh Bundle on each call and writes all twelve properties, defaulted ones
     * included. As long as each of the four enum-like classes implements Parcelable or
     * Serializable, a Bundle made here never makes fromBundle fall back to a default.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("providerName", this.providerName)
        result.putString("profileName", this.profileName)
        // The check runs against the declared class at runtime, and Parcelable is tried first. So
        // a class implementing both interfaces is stored with putParcelable. If PlanType
        // implemented neither, no planType entry would be written, and fromBundle would then
        // return PlanType.Data in its place.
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
        // The amount is stored as a bare number with no conversion. Its meaning depends on the
        // separate dataUnit entry, so data = 5 with dataUnit GB and data = 5 with another unit
        // differ only by that second key.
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

    companion object {
        /**
         * Exposes fromBundle as a static method to Java callers, so they can write
         * AddProfilePreviewFragmentArgs.fromBundle(bundle) without going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddProfilePreviewFragmentArgs {
            // Bundle.setClassLoader sets the loader the Bundle uses when it instantiates stored
            // objects. Setting it before any read lets the Parcelable or Serializable values of
            // this app's classes be rebuilt. This changes the caller's Bundle, not a copy.
            bundle.classLoader = AddProfilePreviewFragmentArgs::class.java.classLoader
            // Keys are checked one by one, in the order the properties are declared. The first
            // missing or null required value throws, so a Bundle lacking several keys reports only
            // the first of them.
            if (!bundle.containsKey("providerName")) {
                throw IllegalArgumentException("Required argument \"providerName\" is missing and does not have an android:defaultValue")
            } else {
                // Bundle.getString returns null both for a stored null and for a value of another
                // type under this key. Either case ends in the "passed a null value" error at the
                // bottom of this method.
                val providerName: String? = bundle.getString("providerName")
                if (providerName != null) {
                    if (!bundle.containsKey("profileName")) {
                        throw IllegalArgumentException("Required argument \"profileName\" is missing and does not have an android:defaultValue")
                    } else {
                        val profileName: String? = bundle.getString("profileName")
                        if (profileName == null) {
                            throw IllegalArgumentException(
                                "Argument \"profileName\" is marked as non-null but was passed a null value."
                            )
                        } else {
                            // These are declared without values and each is assigned exactly once
                            // below, in either the present-key branch or the default branch.
                            val planType: PlanType?
                            val dataUnit: DataAmountUnit?
                            val validityUnit: ValidityUnit?
                            val profileId: String

                            // Presence of the key, not its value, decides between reading the
                            // stored value and using the default. A key that is present but holds
                            // null therefore throws instead of defaulting.
                            if (bundle.containsKey("planType")) {
                                if (!Parcelable::class.java.isAssignableFrom(PlanType::class.java) && !Serializable::class.java.isAssignableFrom(
                                        PlanType::class.java
                                    )
                                ) {
                                    // Reached only if PlanType implements neither interface. It
                                    // stops the read before the untyped get below.
                                    throw UnsupportedOperationException(PlanType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                                }

                                // The indexing call is the untyped Bundle get. The cast to
                                // PlanType? throws ClassCastException, not
                                // IllegalArgumentException, if some other type is stored under
                                // this key. After the null check, planType is smart-cast to
                                // non-null for the constructor call.
                                planType = bundle["planType"] as PlanType?
                                if (planType == null) {
                                    throw IllegalArgumentException(
                                        "Argument \"planType\" is marked as non-null but was passed a null value."
                                    )
                                }
                            } else {
                                // Same value as the constructor default for planType.
                                planType = PlanType.Data
                            }

                            val coverage: CoverageType?
                            if (bundle.containsKey("coverage")) {
                                if (!Parcelable::class.java.isAssignableFrom(CoverageType::class.java) && !Serializable::class.java.isAssignableFrom(
                                        CoverageType::class.java
                                    )
                                ) {
                                    throw UnsupportedOperationException(
                                        CoverageType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                    )
                                }

                                coverage = bundle["coverage"] as CoverageType?
                                if (coverage == null) {
                                    throw IllegalArgumentException(
                                        "Argument \"coverage\" is marked as non-null but was passed a null value."
                                    )
                                }
                            } else {
                                // Same value as the constructor default for coverage.
                                coverage = CoverageType.Local
                            }

                            if (!bundle.containsKey("country")) {
                                throw IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue")
                            } else {
                                val country: String? = bundle.getString("country")
                                if (country == null) {
                                    throw IllegalArgumentException(
                                        "Argument \"country\" is marked as non-null but was passed a null value."
                                    )
                                } else if (!bundle.containsKey("region")) {
                                    throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
                                } else {
                                    val region: String? = bundle.getString("region")
                                    if (region == null) {
                                        throw IllegalArgumentException(
                                            "Argument \"region\" is marked as non-null but was passed a null value."
                                        )
                                    } else if (!bundle.containsKey("data")) {
                                        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
                                    } else {
                                        // containsKey only proves that the key exists.
                                        // Bundle.getInt returns 0 when the stored value is not an
                                        // Int, so a mistyped entry gives data = 0 rather than an
                                        // exception. The validity read below behaves the same way.
                                        val data: Int = bundle.getInt("data")
                                        if (bundle.containsKey("dataUnit")) {
                                            if (!Parcelable::class.java.isAssignableFrom(DataAmountUnit::class.java) && !Serializable::class.java.isAssignableFrom(
                                                    DataAmountUnit::class.java
                                                )
                                            ) {
                                                throw UnsupportedOperationException(
                                                    DataAmountUnit::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                                )
                                            }

                                            dataUnit = bundle["dataUnit"] as DataAmountUnit?
                                            if (dataUnit == null) {
                                                throw IllegalArgumentException(
                                                    "Argument \"dataUnit\" is marked as non-null but was passed a null value."
                                                )
                                            }
                                        } else {
                                            // Same value as the constructor default for dataUnit.
                                            dataUnit = DataAmountUnit.GB
                                        }

                                        if (!bundle.containsKey("validity")) {
                                            throw IllegalArgumentException("Required argument \"validity\" is missing and does not have an android:defaultValue")
                                        } else {
                                            val validity: Int = bundle.getInt("validity")
                                            if (bundle.containsKey("validityUnit")) {
                                                if (!Parcelable::class.java.isAssignableFrom(ValidityUnit::class.java) && !Serializable::class.java.isAssignableFrom(
                                                        ValidityUnit::class.java
                                                    )
                                                ) {
                                                    throw UnsupportedOperationException(
                                                        ValidityUnit::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                                                    )
                                                }

                                                // Same untyped get and nullable cast as for
                                                // planType. A value of another type throws
                                                // ClassCastException here.
                                                validityUnit = bundle["validityUnit"] as ValidityUnit?
                                                if (validityUnit == null) {
                                                    throw IllegalArgumentException(
                                                        "Argument \"validityUnit\" is marked as non-null but was passed a null value."
                                                    )
                                                }
                                            } else {
                                                // Same value as the constructor default for
                                                // validityUnit.
                                                validityUnit = ValidityUnit.Days
                                            }

                                            if (!bundle.containsKey("iccId")) {
                                                throw IllegalArgumentException("Required argument \"iccId\" is missing and does not have an android:defaultValue")
                                            } else {
                                                val iccId: String? = bundle.getString("iccId")
                                                if (iccId == null) {
                                                    throw IllegalArgumentException(
                                                        "Argument \"iccId\" is marked as non-null but was passed a null value."
                                                    )
                                                } else {
                                                    if (!bundle.containsKey("profileId")) {
                                                        throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
                                                    } else {
                                                        // The Elvis form throws the same message the other
                                                        // string checks use, so a null profileId is reported
                                                        // like any other null required string.
                                                        profileId = bundle.getString("profileId") ?: throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
                                                    }

                                                    // Every value reaching this call has passed its
                                                    // presence and null checks or taken a default. This
                                                    // return is the only normal exit from the method,
                                                    // and every other path ends in an exception.
                                                    return AddProfilePreviewFragmentArgs(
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the providerName key exists but getString gave null, meaning
                    // the stored value was null or not a String.
                    throw IllegalArgumentException("Argument \"providerName\" is marked as non-null but was passed a null value.")
                }
            }
        }
    }
}
