package esim.me.activities.profile.list

import esim.me.activities.dashboard.DashboardActivity
import esim.me.mapper.ProfilePresentationModel

/**
 * Hands the loaded profile list to the ViewModel, then clears the loading overlay.
 */
internal suspend fun ProfilesListFragment.handleProfilesLoaded(list: List<ProfilePresentationModel>) {
    // The ViewModel call suspends, so the overlay stays up until the list has been handed over.
    viewModel.onListProfileLoaded(activity as DashboardActivity, list)
    (activity as DashboardActivity).hideOverlayLoading()
}
