/*
 * Declares a network-availability query with a positive and a negative form.
 */
package esim.me.sdk.datasorce.local

interface ConnectivitySource {
    fun isNetworkAvailable(): Boolean
    fun isNetworkUnavailable(): Boolean
}
