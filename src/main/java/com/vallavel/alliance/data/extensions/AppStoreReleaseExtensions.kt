package com.vallavel.alliance.data.extensions

import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.NotificationChannel

/**
 * The release's notification channel whose preference key is the given one, or null.
 */
fun AppStoreRelease.getNotificationChannelByPreferenceKey(preferenceKey: String): NotificationChannel? =
    notificationChannels?.firstOrNull { it.getPreferenceKey() == preferenceKey }
