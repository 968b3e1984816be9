/*
 * Maps a NotificationChannelModel to a NotificationChannel, picking its display name from the
 * label map by the current language, and derives a per-channel preference key from the id.
 */
package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.admin.NotificationChannelModel
import com.vallavel.alliance.sys.providers.LanguageProvider

class NotificationChannel {
    var id: String? = null
    var providerKey: String = ""
    var groupByKey: String? = null
    var position: Int = 0
    var displayName: String = ""

    fun getPreferenceKey(): String {
        // The key is unique per channel id; for example, id "7" gives
        // "preference_notification_channel_7".
        return "preference_notification_channel_$id"
    }

    companion object {
        @JvmStatic
        fun box(notifChannel: NotificationChannelModel?): NotificationChannel? {
            if (notifChannel == null) {
                return null
            }
            return NotificationChannel().apply {
                id = "${notifChannel.id}"
                providerKey = notifChannel.provider_key ?: ""
                groupByKey = notifChannel.group_by_key
                position = notifChannel.position
                // The label for the current language wins; otherwise the English label is used,
                // and if that is also missing, an empty string.
                displayName =
                    notifChannel.labels.getOrDefault(
                        LanguageProvider.getCurrentLanguage(),
                        notifChannel.labels["en"] ?: ""
                    )
            }
        }
    }
}
