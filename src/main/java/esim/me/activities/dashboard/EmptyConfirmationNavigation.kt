/*
 * Opens the confirmation-code screen after a one-second suspend, passing an empty confirmation
 * type.
 */
package esim.me.activities.dashboard

import android.os.Bundle
import esim.me.R
import kotlinx.coroutines.delay

class EmptyConfirmationNavigation (private val activity: DashboardActivity) {
    suspend fun navigate () {
        // If the calling scope is cancelled during this pause, navigation never happens.
        delay(1000)
        val args = Bundle().apply { putString("confirmationCodeType", "") }
        activity.navigation.navigate(R.id.confirmationCodeFragment, args)
    }

}
