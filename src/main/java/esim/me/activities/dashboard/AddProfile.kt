/*
 * Forwards the add-profile input unchanged to addProfileToServer.
 */
package esim.me.activities.dashboard

import esim.me.lpa.type.AddProfileInput

suspend fun DashboardActivity.addProfile(params: AddProfileInput) {
    addProfileToServer(params)
}
