/*
 * Records every connectivity report, but acts only when it differs from the last one, storing the
 * new state in BackUpProfilesData and, on reconnecting, starting sync and
 * handleCommandWhenBackOnline.
 */
package esim.me.activities.dashboard

import android.util.Log

import esim.me.BackUpProfilesData
import esim.me.FirstLaunchApp

suspend fun DashboardActivity.handleNetworkState(state: Boolean) {
    Log.e(TAG, "Network state is: $state")
    currentNetworkState = state
    // Repeated identical reports stop here, so sync never runs twice for one reconnect.
    if (state != previousNetworkState) {
        previousNetworkState = state
        if (state) {
            BackUpProfilesData.setNetworkState(this, true)
            // While the first-launch flag is true, reconnecting only clears it and skips sync.
            if (FirstLaunchApp.getFirstLaunchApp(this) == true) {
                FirstLaunchApp.setFirstLaunchApp(context = this, false)
            } else {
                activateSyncFlag()
                handleCommandWhenBackOnline()
            }
        } else {
            BackUpProfilesData.setNetworkState(this, false)
        }
    }
}
