/*
 * Records opting into a notification topic by its nullable id and title.
 */
package com.vallavel.alliance.sys.tracking

data class NotificationTopicOptIn(
    val id: String?,
    val title: String?,
) : TrackingEvent()
