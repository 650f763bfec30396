/*
 * Shows a fixed server-contact error toast through EsimUtil.
 */
package esim.me.activities

import esim.me.utils.EsimUtil

internal fun SplashScreenActivity.showUnableToContactServer() {
    EsimUtil.showToast(this, "Unable to contact with server")
}
