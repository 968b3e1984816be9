/*
 * Records an opened notification's channel and title, either of which may be null.
 */
package com.vallavel.alliance.sys.tracking

data class NotificationOpened(
    val channel: String?,
    val title: String?,
) : TrackingEvent()
