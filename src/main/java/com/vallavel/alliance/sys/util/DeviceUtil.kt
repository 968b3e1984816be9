package com.vallavel.alliance.sys.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.FRConnectivityManager

object DeviceUtil {

    /**
     * Caches network operator name
     */
    private lateinit var mNetworkOperatorName: String

    /**
     * Retrieves current cell network carrier info
     * @return {String} name of network operator i.e. "Verizon"
     */
    fun getCurrentCellNetwork(context: Context = CoreModule.appContext): String? {
        // Read once and cached for the process lifetime. Any failure is cached as an empty name
        // and never retried, so this never returns null.
        if(!::mNetworkOperatorName.isInitialized) {
            mNetworkOperatorName = try {
                val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.networkOperatorName
            } catch (e: Exception) {
                ""
            }
        }

        return mNetworkOperatorName
    }

    /**
     * Retrieves current network connection type
     * @return {String} either "cellular" or "wifi"
     */
    fun getNetworkType(context: Context): String {
        // Anything other than mobile-only connectivity is reported as "wifi".
        return if (FRConnectivityManager.get().isOnMobileConnectionOnly()) {
            "cellular"
        } else {
            "wifi"
        }
    }

    /**
     * This method will give the device data in a desired format, for example:
     * Manufacturer_Model_OS_SDKVersion
     */
    fun getDeviceString(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Fields are joined with underscores. For SDK 33 the result ends in "_Android_33".
        return "${manufacturer}_${model}_Android_${Build.VERSION.SDK_INT}"
    }

    /**
     * let's us know if we have location permissions granted
     */
    fun hasLocationPermissionGranted(context: Context): Boolean {
        // `and` on Booleans does not short-circuit, so both checks always run. The result is true
        // only when fine and coarse location are both granted.
        return (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) and (
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED)
    }

    fun isAtLeastAndroidVersion(version: Int): Boolean {
        return android.os.Build.VERSION.SDK_INT >= version
    }
}
