/*
 * Opens the confirmation-code screen after a one-second suspend, with the confirmation type set to
 * normal.
 */
package esim.me.activities.dashboard

import android.os.Bundle
import esim.me.R
import kotlinx.coroutines.delay

class NormalConfirmationNavigation (private val activity: DashboardActivity) {
    suspend fun navigate () {
        delay(1000)
        // The receiving screen reads this type under the same key.
        val args = Bundle().apply { putString("confirmationCodeType", "normal") }
        activity.navigation.navigate(R.id.confirmationCodeFragment, args)
    }
}
