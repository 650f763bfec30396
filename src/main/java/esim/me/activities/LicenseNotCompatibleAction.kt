/*
 * Dialog callback that clears one SIM slot's flag, passes both slot flags to DashboardActivity,
 * then closes the dialog and the splash screen.
 */
package esim.me.activities

import android.app.Dialog
import android.content.Intent
import esim.me.activities.dashboard.DashboardActivity
import esim.me.mapper.ReaderPresentationModel

internal class LicenseNotCompatibleAction(private val activity: SplashScreenActivity) : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        val intent = Intent(activity, DashboardActivity::class.java)
        // Exactly one slot is cleared: slot 1 if the first reader is available, else slot 2;
        // readers must hold a ReaderPresentationModel at index 0.
        if ((activity.readers[0] as ReaderPresentationModel).isAvailable) {
            activity.hasSim1 = false
            intent.putExtra("IS_CARD_1_ALLOWED", false)
        } else {
            activity.hasSim2 = false
            intent.putExtra("IS_CARD_2_ALLOWED", false)
        }
        // Written after the branch so the extras include the just-cleared flag.
        intent.putExtra("HAS_SIM_1", activity.hasSim1)
        intent.putExtra("HAS_SIM_2", activity.hasSim2)
        it.dismiss()
        activity.startActivity(intent)
        // Finishing removes the splash screen from the back stack.
        activity.finish()
    }
}
