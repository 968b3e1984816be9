package com.vallavel.alliance.sys.providers

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.vallavel.alliance.sys.bootstrap.CoreModule
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks the device's network connectivity and keeps a set of NetworkChangedCallback listeners.
 */
class FRConnectivityManager private constructor(context: Context) {
    companion object {
        /**
         * init replaces any existing instance, so calling it again drops all registered listeners.
         */
        private lateinit var instance: FRConnectivityManager

        @JvmStatic
        fun init(context: Context = CoreModule.appContext) {
            // Keeping only the application context stops the singleton from holding an Activity.
            instance = FRConnectivityManager(context.applicationContext)
        }

        /**
         * Gets a reference to the FRConnectivityManager singleton, creating it if needed.
         *
         * @return FRConnectivityManager singleton.
         */
        @JvmStatic
        fun get(context: Context = CoreModule.appContext): FRConnectivityManager {
            // The context argument is used only on first creation. Later calls ignore it.
            if (!::instance.isInitialized) {
                init(context)
            }
            return instance
        }

        /**
         * Registers a listener with the manager.
         */
        @JvmStatic
        fun registerListener(listener: NetworkChangedCallback) {
            get().registerListenerImpl(listener)
        }

        /**
         * Unregisters a listener with the manager. It is up to the user to avoid updating
         * a possibly null or dead object.
         */
        @JvmStatic
        fun unregisterListener(listener: NetworkChangedCallback) {
            get().unregisterListenerImpl(listener)
        }
    }

    private var isMobileConnection: Boolean = false
    private var isWifiConnection: Boolean = false
    private var isEthernetConnection: Boolean = false
    private var isVPNConnection: Boolean = false
    private val mAppContext: Context
    private val manager: ConnectivityManager
    private var mListeners: CopyOnWriteArrayList<NetworkChangedCallback> = CopyOnWriteArrayList()

    init {
        mAppContext = context.applicationContext
        manager = mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        updateConnectedFlags()
        // Each change of the default network refreshes the flags and tells the listeners.
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = onNetworkChanged()

            override fun onLost(network: Network) = onNetworkChanged()
        })
    }

    private fun onNetworkChanged() {
        updateConnectedFlags()
        notifyListeners()
    }

    /**
     * Refreshes the connection flags from the current network state.
     */
    private fun updateConnectedFlags() {
        readTransportFlags()
    }

    /**
     * Updates local variables based on updated network state.
     */
    @SuppressLint("MissingPermission")
    private fun readTransportFlags() {

        // With no active network the capabilities are null and every flag is cleared.
        val networkCapabilities =
            manager.getNetworkCapabilities(manager.activeNetwork)

        // The first matching transport wins, so at most one flag is true. For example, Wi-Fi
        // carried over a VPN reports Wi-Fi only.
        when {
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                isWifiConnection = true
                isMobileConnection = false
                isEthernetConnection = false
                isVPNConnection = false
            }
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                isWifiConnection = false
                isMobileConnection = true
                isEthernetConnection = false
                isVPNConnection = false
            }
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> {
                isWifiConnection = false
                isMobileConnection = false
                isEthernetConnection = true
                isVPNConnection = false
            }
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true -> {
                isWifiConnection = false
                isMobileConnection = false
                isEthernetConnection = false
                isVPNConnection = true
            }
            else -> {
                isWifiConnection = false
                isMobileConnection = false
                isEthernetConnection = false
                isVPNConnection = false
            }
        }
    }

    fun isOnMobileConnectionOnly(): Boolean {
        // Because at most one flag is set, this matches isMobileConnection alone.
        return isMobileConnection && !isWifiConnection && !isEthernetConnection && !isVPNConnection
    }

    fun hasNoNetwork(): Boolean {
        // Returns true when none of the four transports was detected.
        return !(isWifiConnection || isMobileConnection || isEthernetConnection || isVPNConnection)
    }

//;TODO: need to fix this out for non-wifi/cellular
    fun getCurrentNetworkString(): String {
        // Ethernet, VPN and no network all produce "wifi".
        return if (isOnMobileConnectionOnly()) "cellular" else "wifi"
    }

    /**
     * Notifies all listeners of a stat update.
     */
    private fun notifyListeners() {
        // Listeners are called in registration order.
        for (callback in mListeners) {
            callback.onNetworkUpdate()
        }
    }

    /**
     * Registers a listener with the manager.
     * @param listener Listener to add to the set of listeners.
     */
    private fun registerListenerImpl(listener: NetworkChangedCallback) {
        // A duplicate is skipped, so each listener is called once per update.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    /**
     * Removes a listener from the set of listeners.
     * @param listener Listener to remove from the set of listeners.
     */
    private fun unregisterListenerImpl(listener: NetworkChangedCallback) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener)
        }
    }

    interface NetworkChangedCallback {
        fun onNetworkUpdate()
    }
}
