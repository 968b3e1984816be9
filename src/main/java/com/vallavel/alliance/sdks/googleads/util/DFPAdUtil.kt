/*
 * Computes a full-width banner size from the display metrics.
 */
package com.vallavel.alliance.sdks.googleads.util

import android.content.Context

import com.google.android.gms.ads.AdSize

object DFPAdUtil {
    private const val BANNER_HEIGHT_DP = 50

    /**
     * A banner as wide as the screen (in dp) at the standard banner height; null when the screen has no width.
     */
    fun getAdaptiveAdSize(context: Context): AdSize? {
        val metrics = context.resources.displayMetrics
        // Converts pixels to dp and truncates. For example, 1080 px at density 2.625 is 411.4,
        // which gives a 411x50 size.
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        return if (widthDp > 0) AdSize(widthDp, BANNER_HEIGHT_DP) else null
    }
}
