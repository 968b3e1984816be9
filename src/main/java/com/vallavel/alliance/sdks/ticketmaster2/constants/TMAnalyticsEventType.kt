/*
 * Enum of Ticketmaster analytics event names, with MY_EVENTS as its only value.
 */
package com.vallavel.alliance.sdks.ticketmaster2.constants

/** Ticketmaster screens tracked as generic events; rawValue is the event name sent. */
enum class TMAnalyticsEventType(val rawValue: String) {
    MY_EVENTS("tm_my_events")
}
