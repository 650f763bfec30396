/*
 * Callback object that, when invoked, re-runs the activity's network-status handling.
 */
package esim.me.activities

internal class SendMailSupportResponse(private val activity: SplashScreenActivity) : () -> Unit {
    override fun invoke() {
        activity.handleNetworkStatus()
    }
}
