/*
 * Counts a retry, shows the loading overlay and reports the refresh click, then refetches data.
 */
package esim.me.activities.dashboard

import kotlinx.coroutines.delay

class NoCardRefreshCoroutine(private val activity: DashboardActivity) {
    suspend fun refresh() {
        activity.errorTime++
        activity.showOverlayLoading()
        activity.viewModel.onRefreshClicked()
        // If the scope is cancelled during this wait, fetchData is never called.
        delay(2000)
        activity.viewModel.fetchData()
    }
}
