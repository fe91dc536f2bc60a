/*
 * A LiveData that reports whether a Wi-Fi or cellular network is available, and shows a dialog
 * when the device is offline. When it gains an active observer, it posts the current state and
 * registers a network callback. When it loses its last active observer, it unregisters that
 * callback. Losing every tracked network posts false and opens a dialog that leads to Wi-Fi
 * settings. The isShowDialog flag keeps it from stacking a second dialog.
 */
package com.calsatec.mobile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.provider.Settings
import androidx.lifecycle.LiveData
import com.calsatec.mobile.R

class ConnectivityChangeReceiver(val context: Context) : LiveData<Boolean>() {
    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private lateinit var connectivityManagerCallback: ConnectivityManager.NetworkCallback
    private var isShowDialog = false


    @SuppressLint("ObsoleteSdkInt")
    override fun onActive() {
        super.onActive()
        updateConnection()
        // A request with several transport types matches a network that has any one of them.
        val baseBuilder = NetworkRequest.Builder().apply {
            addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }

        connectivityManager.registerNetworkCallback(
            baseBuilder.build(),
            getConnectivityManagerCallback())
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    /**
     * A new callback is built on each activation and kept in the lateinit field, so onInactive
     * unregisters that same instance.
     */
    private fun getConnectivityManagerCallback(): ConnectivityManager.NetworkCallback {
        connectivityManagerCallback = object : ConnectivityManager.NetworkCallback() {
            // Tracking every network means losing one, such as Wi-Fi while cellular stays up, does
            // not report offline.
            private val availableNetworks = HashSet<Network>()

            override fun onAvailable(network: Network) {
                availableNetworks.add(network)
                postValue(true)
            }

            override fun onLost(network: Network) {
                availableNetworks.remove(network)
                if (availableNetworks.isEmpty()) {
                    postValue(false)
                    showDialog()
                }
            }
        }
        return connectivityManagerCallback
    }

    /**
     * Gives an initial value from the active network before any callback fires. No active network
     * counts as disconnected.
     */
    private fun updateConnection() {
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        postValue(activeNetwork?.isConnected == true)
        if (activeNetwork == null || activeNetwork.isConnected == false)
            showDialog()
    }

    /**
     * The flag is reset only inside the lambda passed to showSimpleDialog. That lambda also opens
     * Wi-Fi settings.
     */
    fun showDialog() {
        if (!isShowDialog) {
            isShowDialog = true
            CMDialogUtil.showSimpleDialog(context, R.string.msg_not_connect_internet) {
                isShowDialog = false
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

}
