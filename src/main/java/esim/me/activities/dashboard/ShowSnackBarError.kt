/*
 * Shows an error snackbar for 3.5 seconds, with server-problem text when the error mentions the
 * RSP server and generic text otherwise.
 */
package esim.me.activities.dashboard

import android.view.View

import esim.me.R

import kotlinx.coroutines.delay

suspend fun DashboardActivity.showSnackBarError(error: String) {
    if (error.contains("Unable to communicate with RSP Server")) {
        bindingDashboard?.snackBarCustomText?.text =
            getString(R.string.there_was_a_problem_with_esim_server)
    } else {
        bindingDashboard?.snackBarCustomText?.text = getString(R.string.something_wrong)
    }
    bindingDashboard?.snackBarCustom?.visibility = View.VISIBLE

    // If the coroutine is cancelled during this delay, the snackbar stays visible.
    delay(3500L)
    bindingDashboard?.snackBarCustom?.visibility = View.GONE
}
