package com.vallavel.alliance.ui.util

import android.util.DisplayMetrics

import com.vallavel.alliance.constants.DeviceType
import com.vallavel.alliance.sys.bootstrap.CoreModule

import kotlin.math.pow
import kotlin.math.sqrt

object ScreenMetricsUtil {

    /**
     * This is a shared cache that holds NOT_SET until the first computation.
     */
    var deviceType: DeviceType = DeviceType.NOT_SET

    /**
     * This function returns the device type of the device using the metrics
     * dMetrics: DisplayMetrics - calculations are based on DisplayMetrics
     * force: Boolean - if the deviceType is already set, this will force it to be re-computed
     *
     * return: DeviceType - whether the device is a phone, tablet, or unknown
     */
    fun getDeviceType(
        dMetrics: DisplayMetrics? = CoreModule.appContext.resources.displayMetrics,
        force: Boolean = false
    ) = when {
        // After the first computation the cached value is returned unless force is set.
        force || deviceType == DeviceType.NOT_SET -> computeDeviceType(dMetrics)
        else -> deviceType
    }

    fun computeDeviceType(
        dMetrics: DisplayMetrics? = CoreModule.appContext.resources.displayMetrics
    ): DeviceType {
        // Null metrics leave the cache unchanged and return the previous value.
        dMetrics?.let { metrics ->
            val widthInInches = metrics.widthPixels / metrics.xdpi //convert width to inches
            // For example, 1080x2340 px at 400 dpi is 2.7 by 5.85 in, a diagonal of about 6.44 in,
            // which counts as PHONE.
            val heightInInches = metrics.heightPixels / metrics.ydpi //convert height to inches

            // a^2  + b^2 = c^2, we can get the diagonal length of a rectangle from this
            var diagonalInInches =
                sqrt((widthInInches.toDouble().pow(2.0)) + (heightInInches.toDouble().pow(2.0)))

            //if the diagonal is between 3 and 6.9 inches, its a phone,
            // if it's between 6.901 and 18, its a tablet, otherwise we don't know
            deviceType = when {
                diagonalInInches in 3.0..6.9 -> DeviceType.PHONE
                // A diagonal strictly between 6.9 and 6.901, below 3 or above 18 gives UNKNOWN.
                diagonalInInches in 6.901..18.0 -> DeviceType.TABLET
                else -> DeviceType.UNKNOWN
            }
        }

        return deviceType
    }
}
