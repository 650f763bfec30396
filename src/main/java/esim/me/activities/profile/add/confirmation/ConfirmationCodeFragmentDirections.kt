/*
 * Builds the navigation action that leaves the confirmation-code screen for the profiles list,
 * with a profile name as its only argument. The factory wraps the name in a private data class
 * that packs it into a Bundle and returns the generated action id.
 */
package esim.me.activities.profile.add.confirmation

import android.os.Bundle
import androidx.navigation.NavDirections
import esim.me.R

class ConfirmationCodeFragmentDirections private constructor() {
  companion object {
    fun actionConfirmationCodeFragmentToProfilesListFragment(
      profileName: String = "",
    ): NavDirections = ActionConfirmationCodeFragmentToProfilesListFragment(profileName)

    private data class ActionConfirmationCodeFragmentToProfilesListFragment(
      val profileName: String = "",
    ) : NavDirections {
      override fun getArguments(): Bundle {
        val result = Bundle()
        // The name defaults to an empty string, so this key is always present.
        result.putString("profileName", this.profileName)
        return result
      }

      override fun getActionId(): Int = R.id.action_confirmationCodeFragment_to_profilesListFragment
    }
  }
}
