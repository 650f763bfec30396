/*
 * Acts as a dialog dismiss callback for the sign-in screen. It marks the card in the selected
 * reader slot as absent and disallowed, closes the dialog, then replaces the sign-in activity with
 * the dashboard and passes both slots' SIM flags along.
 */
package esim.me.activities.accountVerification

import android.app.Dialog
import android.content.Intent
import esim.me.activities.dashboard.DashboardActivity

class InvalidLicenseDismissAction(
    private val activity: SignInActivity
) : (Dialog) -> Unit {

    override fun invoke(dialog: Dialog) {

        val dashboardIntent = Intent(activity, DashboardActivity::class.java)

        // Disallow the card in the currently selected reader slot
        if (activity.readers[0].isSelected) {
            activity.hasSim1 = false
            dashboardIntent.putExtra("IS_CARD_1_ALLOWED", false)
        } else {
            // This branch runs whenever reader 0 is not selected, so slot 2 is cleared even if no
            // reader is selected.
            activity.hasSim2 = false
            dashboardIntent.putExtra("IS_CARD_2_ALLOWED", false)
        }
        // These extras are read after the branch, so the cleared slot goes as false and the other
        // slot keeps the activity's current value.
        dashboardIntent.putExtra("HAS_SIM_1", activity.hasSim1)
        dashboardIntent.putExtra("HAS_SIM_2", activity.hasSim2)
        dialog.dismiss()
        activity.startActivity(dashboardIntent)
        activity.finish()
    }
}
