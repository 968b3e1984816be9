package com.vallavel.alliance.data.models.extras

import com.vallavel.alliance.data.models.configuration.NotificationChannel

/**
 * The user's choice for one notification channel (topic).
 */
data class NotificationChannelStatus(
    val enabled: Boolean,
    val channel: NotificationChannel?
)
