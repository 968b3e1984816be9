/*
 * Lists the send methods a mapped analytics event may name through its rawValue.
 */
package com.vallavel.alliance.data.models.extras

/**
 * How a mapped analytics event is sent to a partner SDK. A mapping's "method" names one of these
 * by rawValue, compared case-insensitively.
 */
enum class AnalyticsTrackingEventType(val rawValue: String) {
    TRACK("track"),
    SCREEN("screen"),
    IDENTIFY("identify");
}
