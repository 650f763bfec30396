/*
 * Shows a fixed timeout message in the custom snackbar and suspends 3.5 seconds before hiding it.
 */
package esim.me.activities.dashboard

import android.view.View

import kotlinx.coroutines.delay

suspend fun DashboardActivity.showConfirmationTimeout() {
    bindingDashboard?.snackBarCustomText?.text = "Timeout requesting confirmation code"
    bindingDashboard?.snackBarCustom?.visibility = View.VISIBLE

    delay(3500L)
    bindingDashboard?.snackBarCustom?.visibility = View.GONE
}
