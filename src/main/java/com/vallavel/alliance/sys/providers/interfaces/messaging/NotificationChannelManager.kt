package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.vallavel.alliance.data.models.extras.NotificationChannelStatus

interface NotificationChannelManager {
    fun enableNotificationChannel(channelName: String, displayName: String?)

    fun disableNotificationChannel(channelName: String, displayName: String?)

    fun isChannelEnabled(channelName: String): Boolean

    fun syncAllNotificationChannelsWithPreferences()

    fun disableAllNotificationChannels()

    fun enableAllNotificationChannels()

    fun updateNotificationChannelStatuses(statusList: List<NotificationChannelStatus>)

    fun changeNotificationChannel(channelName: String, enabled: Boolean, displayName: String?)
}
