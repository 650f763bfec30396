/*
 * Reports whether the device can reach the internet, logging every answer.
 */
package esim.me.sdk.datasorce.local.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import esim.me.lpa.library.sdk.logger.LoggerManager
import esim.me.sdk.datasorce.local.ConnectivitySource

/**
 * Network state from ConnectivityManager: available when the active network has internet
 * capability.
 */
class NetworkConnectivityProvider(
    private val context: Context,
    private val logger: LoggerManager
) : ConnectivitySource {

    override fun isNetworkAvailable(): Boolean {
        // The nullable cast makes a missing service yield null rather than throw.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // The comparison with true turns a null manager, no active network or null capabilities
        // into false.
        val available = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        logger.log("NetworkConnectivityProvider. Network available: $available")
        return available
    }

    /**
     * Goes through isNetworkAvailable, so this check logs as well.
     */
    override fun isNetworkUnavailable(): Boolean = !isNetworkAvailable()
}
