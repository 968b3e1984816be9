// Stand-in for the Rover SDK's io.rover.sdk.notifications.domain.Notification (one inbox notification).
package io.rover.sdk.notifications.domain

import java.util.Date

data class Notification(
    val id: String,
    val title: String?,
    val body: String,
    val deliveredAt: Date,
    val isRead: Boolean,
    val deepLink: String? = null,
    val conversionTags: List<String>? = null,
)
