package com.vallavel.alliance.components.videoplayer.data

/**
 * The ad being played, sent with the ad start and ad complete media events.
 */
data class MediaPlayerAdState(
    val adId: String? = null,
    val adTitle: String? = null,
    val durationSeconds: Double = 0.0,
    val podIndex: Int = 0
)
