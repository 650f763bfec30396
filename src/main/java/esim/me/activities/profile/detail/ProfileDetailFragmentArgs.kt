/*
 * Holds the profile detail screen's arguments as typed fields and converts them to and from a
 * Bundle. toBundle stores each property under a key equal to its name, and fromBundle reads those
 * same keys back, so a bundle written by one is accepted by the other. Every argument is required
 * except the nickname, which falls back to an empty string.
 */
package esim.me.activities.profile.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * All fields are non-null. Only currentEnableProfileNickName has a default, and fromBundle uses
 * the same fallback.
 */
data class ProfileDetailFragmentArgs(
    val profileId: String,
    val isEnabled: Boolean,
    val currentEnableProfileId: String,
    val currentEnableProfileIccid: String,
    val currentEnableProfileNickName: String = "",
    val preInstallProfileIccid: String
) : NavArgs {
    /**
     * Writes all six values, including an empty nickname, so a bundle built here passes every
     * check in fromBundle.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("profileId", this.profileId)
        result.putBoolean("isEnabled", this.isEnabled)
        result.putString("currentEnableProfileId", this.currentEnableProfileId)
        result.putString("currentEnableProfileIccid", this.currentEnableProfileIccid)
        result.putString("currentEnableProfileNickName", this.currentEnableProfileNickName)
        result.putString("preInstallProfileIccid", this.preInstallProfileIccid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileDetailFragmentArgs {
            // Sets the class loader before any reads, so that stored values are unpacked with this
            // app's classes.
            bundle.classLoader = ProfileDetailFragmentArgs::class.java.classLoader
            val __profileId : String
            if (bundle.containsKey("profileId")) {
                // A key that is present but holds null is rejected with its own message, separate
                // from the missing-key case below.
                __profileId = bundle.getString("profileId") ?: throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
            }
            val __isEnabled : Boolean
            if (bundle.containsKey("isEnabled")) {
                // A present key is enough here: getBoolean yields false if the stored value is not
                // a boolean.
                __isEnabled = bundle.getBoolean("isEnabled")
            } else {
                throw IllegalArgumentException("Required argument \"isEnabled\" is missing and does not have an android:defaultValue")
            }
            val __currentEnableProfileId : String
            if (bundle.containsKey("currentEnableProfileId")) {
                __currentEnableProfileId = bundle.getString("currentEnableProfileId") ?: throw IllegalArgumentException("Argument \"currentEnableProfileId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"currentEnableProfileId\" is missing and does not have an android:defaultValue")
            }
            val __currentEnableProfileIccid : String
            if (bundle.containsKey("currentEnableProfileIccid")) {
                __currentEnableProfileIccid = bundle.getString("currentEnableProfileIccid") ?: throw IllegalArgumentException("Argument \"currentEnableProfileIccid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"currentEnableProfileIccid\" is missing and does not have an android:defaultValue")
            }
            val __currentEnableProfileNickName : String
            if (bundle.containsKey("currentEnableProfileNickName")) {
                __currentEnableProfileNickName = bundle.getString("currentEnableProfileNickName") ?: throw IllegalArgumentException("Argument \"currentEnableProfileNickName\" is marked as non-null but was passed a null value.")
            } else {
                // This is the only optional argument. A missing nickname becomes "" instead of
                // throwing, while an explicit null still throws above.
                __currentEnableProfileNickName = ""
            }
            val __preInstallProfileIccid : String
            if (bundle.containsKey("preInstallProfileIccid")) {
                __preInstallProfileIccid = bundle.getString("preInstallProfileIccid") ?: throw IllegalArgumentException("Argument \"preInstallProfileIccid\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"preInstallProfileIccid\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed by position, so this order must match the constructor's
            // parameter order.
            return ProfileDetailFragmentArgs(__profileId, __isEnabled, __currentEnableProfileId,
                    __currentEnableProfileIccid, __currentEnableProfileNickName, __preInstallProfileIccid)
        }
    }
}
