/*
 * Carries the single navigation argument, profileName, to and from a Bundle under the key
 * "profileName", with an empty string as the default.
 */
package esim.me.activities.profile.list

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Navigation arguments for [esim.me.activities.profile.list.ProfilesListFragment].
 */
data class ProfilesListFragmentArgs(
    val profileName: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("profileName", this.profileName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfilesListFragmentArgs {
            // Sets the class loader before reading so the bundle unparcels with this class's
            // loader.
            bundle.classLoader = ProfilesListFragmentArgs::class.java.classLoader
            // A missing key falls back to the empty default, but a key that is present with a null
            // value is rejected.
            val profileName: String = if (bundle.containsKey("profileName")) {
                bundle.getString("profileName") ?: throw IllegalArgumentException("Argument \"profileName\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            return ProfilesListFragmentArgs(profileName)
        }
    }
}
