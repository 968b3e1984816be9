/*
 * Each state is sent as its lowercase rawValue; content and ad states stay apart, so ads inside a
 * video are reported separately from the video itself.
 */
package com.vallavel.alliance.constants

/**
 * Player states reported to analytics: the CONTENT_ states for the media itself and the AD_ states
 * for ads played within it.
 */
enum class MediaPlayerState(val rawValue: String) {
    CONTENT_START("content_start"),
    CONTENT_PLAY("content_play"),
    CONTENT_PAUSE("content_pause"),
    CONTENT_COMPLETE("content_complete"),
    CONTENT_END("content_end"),
    AD_STARTED("ad_started"),
    AD_PLAYING("ad_playing"),
    AD_PAUSED("ad_paused"),
    AD_COMPLETE("ad_complete");
}
