/*
 * Keeps notification channel on/off state in the default shared preferences and pushes it to the
 * channels through changeNotificationChannel, which does nothing here and is left for subclasses
 * to override. The bulk methods get the release from AppPersonaProvider.getAppAndPersona. Inside
 * that callback they write every value into one editor, apply it, and only then call
 * changeNotificationChannel for each channel. Exceptions in these bulk paths are caught and only
 * logged with Timber. A channel with no stored value counts as enabled everywhere it is read.
 */
package com.vallavel.alliance.sys.providers

import android.content.Context

import androidx.preference.PreferenceManager

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.extras.NotificationChannelStatus
import com.vallavel.alliance.sys.providers.interfaces.messaging.NotificationChannelManager
import com.vallavel.alliance.sys.util.PreferenceUtil

import timber.log.Timber

open class AdeptNotificationChannelManager(c: Context): NotificationChannelManager {

    /**
     * Holds the application context rather than the one passed in, so a manager that lives long
     * does not keep an Activity alive.
     */
    protected val mContext: Context = c.applicationContext

    override fun enableNotificationChannel(channelName: String, displayName: String?) {
        // An empty channel name is ignored: no preference or channel is touched.
        if (channelName.isNotEmpty()) {
            changeNotificationChannel(channelName, true, displayName)
        }
    }

    override fun disableNotificationChannel(channelName: String, displayName: String?) {
        if (channelName.isNotEmpty()) {
            changeNotificationChannel(channelName, false, displayName)
        }
    }

    override fun isChannelEnabled(channelName: String): Boolean {
        // Uses channelName itself as the preference key, with a default of true. The bulk methods
        // write under each channel's getPreferenceKey(), so the two keys only agree if
        // getPreferenceKey() returns that same name.
        return PreferenceUtil.getBoolean(channelName, true)
    }

    override fun syncAllNotificationChannelsWithPreferences() {
        try {
            // Re-applies the stored state of each channel in the release without writing any
            // preference. A channel never stored is re-enabled, and a null channel list does
            // nothing.
            AppPersonaProvider.getAppAndPersona { release, _ ->
                release.notificationChannels?.forEach {
                    changeNotificationChannel(
                        it.providerKey,
                        PreferenceUtil.getBoolean(it.getPreferenceKey(), true),
                        it.displayName
                    )
                }
            }
        } catch (_: Exception) {
            Timber.w("There was a problem syncing all notification channels")
        }
    }

    override fun disableAllNotificationChannels() {
        updateAllNotificationChannels(false)
    }

    override fun enableAllNotificationChannels() {
        updateAllNotificationChannels(true)
    }

    private fun updateAllNotificationChannels(enabled: Boolean) {
        try {
            AppPersonaProvider.getAppAndPersona { release, _ ->
                val preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
                // All preference writes go into one editor and are committed once with apply(),
                // before any channel changes, so changeNotificationChannel reads the new values.
                val editor = preferences.edit()
                // If the release has no channel list, nothing is written and no channel changes.
                release.notificationChannels?.forEach {
                    editor.putBoolean(it.getPreferenceKey(), enabled)
                }
                editor.apply()
                release.notificationChannels?.forEach {
                    changeNotificationChannel(it.providerKey, enabled, it.displayName)
                }
            }
        } catch (_: Exception) {
            Timber.w("There was a problem update all notification channels. enabled: $enabled")
        }
    }

    override fun updateNotificationChannelStatuses(statusList: List<NotificationChannelStatus>) {
        try {
            // The release and persona are not used; the callback only sets when the writes and
            // channel changes run.
            AppPersonaProvider.getAppAndPersona { _, _ ->
                val preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
                val editor = preferences.edit()
                statusList.forEach {
                    // Entries without a channel are skipped in both passes, so they neither store
                    // a value nor change a channel.
                    if (it.channel != null) {
                        editor.putBoolean(it.channel.getPreferenceKey(), it.enabled)
                    }
                }
                editor.apply()
                statusList.forEach {
                    if (it.channel != null) {
                        changeNotificationChannel(it.channel.providerKey, it.enabled, it.channel.displayName)
                    }
                }
            }
        } catch (_: Exception) {
            Timber.w("There was a problem updating notification channels")
        }
    }

    /**
     * If your app has advanced notification channels, override this and implement them here
     */
    override fun changeNotificationChannel(
        channelName: String,
        enabled: Boolean,
        displayName: String?,
    ) {}

}
