/*
 * Publishes whether any cellular or Wi-Fi network is available as a LiveData, which the companion
 * object itself implements, so callers observe NetworkLiveData directly. init must run before the
 * first observer becomes active, because onActive reads the lateinit fields. While observed, a
 * registered network callback tracks the available networks and posts true or false. When the last
 * observer leaves, the callback is unregistered and the set is cleared.
 */
package esim.me.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import androidx.lifecycle.LiveData
import java.util.Collections

class NetworkLiveData {

    companion object : LiveData<Boolean>() {

        private lateinit var application: Application
        private lateinit var networkRequest: NetworkRequest
        /**
         * Holds each network currently reported available. It is synchronized because callbacks
         * arrive on a system thread, while onInactive clears the set on the main thread.
         */
        private val availableNetworks = Collections.synchronizedSet(HashSet<Network>())

        private val networkCallBack = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                availableNetworks.add(network)
                postValue(true)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(false)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                availableNetworks.remove(network)
                // Posts false only when no tracked network remains; with Wi-Fi and cellular both
                // up, losing Wi-Fi still posts true.
                postValue(availableNetworks.isNotEmpty())
            }
        }

        fun init(application: Application) {
            this.application = application
            // A request listing both transports matches networks that use either one.
            networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
        }


        private fun getDetails() {
            val connectivity =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivity.registerNetworkCallback(networkRequest, networkCallBack)
        }

        override fun onActive() {
            super.onActive()
            getDetails()
        }

        override fun onInactive() {
            val connectivity =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            try {
                connectivity.unregisterNetworkCallback(networkCallBack)
            } catch (ex: Exception) {
                Log.e("NetworkLiveData", "onInactive: cannot unregister callback")
            }
            availableNetworks.clear()
            super.onInactive()
        }
    }
}
