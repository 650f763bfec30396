package esim.me.activities.profile.list

import androidx.lifecycle.lifecycleScope

import esim.me.mapper.ProfilePresentationModel

/**
 * Profile item click: once the fragment is resumed, passes (iccid, isEnabled)
 * to the fragment's click handling.
 */
internal class ProfilesListClickHandler(
    private val fragment: ProfilesListFragment
) : (ProfilePresentationModel) -> Unit {
    override fun invoke(profileModel: ProfilePresentationModel) {
        // Deferring until the fragment is resumed keeps clicks from reaching it while it is not
        // resumed.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.onProfileClick(profileModel.iccid, profileModel.isEnabled)
        }
    }
}
