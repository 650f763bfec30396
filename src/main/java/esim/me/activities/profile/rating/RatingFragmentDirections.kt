/*
 * Builds the navigation action from the rating screen to the profile list, carrying one
 * profileName string. The constructor is private, so callers get the action only through the
 * companion factory.
 */
package esim.me.activities.profile.rating

import android.os.Bundle
import androidx.navigation.NavDirections
import esim.me.R

class RatingFragmentDirections private constructor() {
  private data class ActionRatingFragmentToProfileListFragment(
    val profileName: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_ratingFragment_to_profileListFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads the value under this key, and an omitted name arrives as an empty
      // string.
      result.putString("profileName", this.profileName)
      return result
    }
  }

  companion object {
    fun actionRatingFragmentToProfileListFragment(profileName: String = ""): NavDirections =
        ActionRatingFragmentToProfileListFragment(profileName)
  }
}
