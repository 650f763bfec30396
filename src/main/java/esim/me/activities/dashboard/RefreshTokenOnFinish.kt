/*
 * Runs the refresh-token mutation once; a transport exception is only logged, while a missing
 * token or errors that EsimUtil classifies as invalid or unauthorized wipe the shared preferences.
 */
package esim.me.activities.dashboard

import android.util.Log

import com.apollographql.apollo3.exception.ApolloException

import esim.me.apollo.apolloClient
import esim.me.lpa.RefreshTokenMutation
import esim.me.utils.EsimUtil

suspend fun DashboardActivity.refreshTokenOnFinish() {
    val response = try {
        apolloClient(this).mutation(RefreshTokenMutation()).execute()
    } catch (e: ApolloException) {
        Log.e(TAG, "initialTokenTimeOut: got exception: ${e}")
        // Leaving here keeps all stored preferences.
        return
    }
    // Other errors are logged but leave stored data untouched.
    if (response.data?.refreshToken == null || response.hasErrors()) {
        Log.e(TAG, "initialTokenTimeOut: got error: ${response.errors}")
        if (EsimUtil.checkInvalidOrUnAuth(response.errors?.toString() ?: "")) {
            clearAllSharedPreferences()
        }
    }
}
