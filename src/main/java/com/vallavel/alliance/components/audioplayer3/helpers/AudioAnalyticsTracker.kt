/*
 * Callback that reports consumed audio time to analytics in ten-second steps.
 */
package com.vallavel.alliance.components.audioplayer3.helpers

/**
 * Called by AudioTrackingHelper.ping once every ten consumed seconds of playback.
 */
interface AudioAnalyticsTracker {
    fun onTenSecondsConsumed(position: Long, timeConsumed: Int, lastUpdatedEpoch: Long?)
}
