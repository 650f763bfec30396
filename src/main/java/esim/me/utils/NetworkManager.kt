/*
 * Classifies the active network by its transport for logging and display.
 */
package esim.me.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

object NetworkManager {
    private const val TAG = "NetworkManager"

    /**
     * The kind of the active network ("WIFI", "CELLULAR", "ETHERNET", "OTHER"), or "NONE"; it is
     * also logged.
     */
    fun getNetworkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        val type = when {
            // Null capabilities means there is no active network, or it has already gone.
            capabilities == null -> "NONE"
            // The first match wins, so a network reporting both Wi-Fi and cellular is named
            // "WIFI".
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
        Log.d(TAG, "getNetworkType: $type")
        return type
    }
}
