/*
 * Records opting out of a notification topic by its nullable id and title.
 */
package com.vallavel.alliance.sys.tracking

data class NotificationTopicOptOut(
    val id: String?,
    val title: String?,
) : TrackingEvent()
