/*
 * Analytics receives rawValue, never the constant name, so the two can change independently.
 */
package com.vallavel.alliance.constants

/**
 * Stream type of audio or video: on demand or live. rawValue is the analytics value.
 */
enum class StreamType(val rawValue: String) {
    VOD("vod"),
    LIVE("live");
}
