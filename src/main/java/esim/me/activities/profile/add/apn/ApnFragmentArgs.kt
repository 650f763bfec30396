/*
 * Holds the two navigation arguments that ApnFragment needs and converts them to and from a
 * Bundle. toBundle writes both strings under the same keys that fromBundle reads. fromBundle
 * accepts a bundle only when both values are present and non-null.
 */
package esim.me.activities.profile.add.apn

import android.os.Bundle
import androidx.navigation.NavArgs

data class ApnFragmentArgs(
  val profileId: String,
  val profileName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // These keys must match the ones fromBundle looks up, or the round trip fails.
    result.putString("profileId", this.profileId)
    result.putString("profileName", this.profileName)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApnFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.classLoader = ApnFragmentArgs::class.java.classLoader
      val __profileId : String?
      if (bundle.containsKey("profileId")) {
        __profileId = bundle.getString("profileId")
        if (__profileId == null) {
          throw IllegalArgumentException("Argument \"profileId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileId\" is missing and does not have an android:defaultValue")
      }

      val __profileName : String?
      if (bundle.containsKey("profileName")) {
        __profileName = bundle.getString("profileName")
        if (__profileName == null) {
          throw IllegalArgumentException("Argument \"profileName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"profileName\" is missing and does not have an android:defaultValue")
      }

      return ApnFragmentArgs(__profileId, __profileName)
    }
  }
}
