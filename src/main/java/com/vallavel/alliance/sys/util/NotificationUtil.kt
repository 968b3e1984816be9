/*
 * Handles the app's push-notification housekeeping. It reads system-level and in-app notification
 * state, and it subscribes and unsubscribes channel, favorite-persona and language topics on the
 * main push provider. When the configured provider is not "firebase", it repeats those changes on
 * the Firebase provider for silent push. It records opt-in and opt-out tracking events and creates
 * or inspects the Android main notification channel. State is shared through PreferenceUtil keys
 * and through the channel list of AppPersonaProvider.appStoreRelease, and the CoreModule
 * pushProvider string decides which providers are called and how enabled status is judged.
 */
package com.vallavel.alliance.sys.util

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.extensions.getNotificationChannelByPreferenceKey
import com.vallavel.alliance.data.models.configuration.NotificationChannel
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.extras.NotificationChannelStatus
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.NotificationChannelManager
import com.vallavel.alliance.sys.tracking.NotificationTopicOptIn
import com.vallavel.alliance.sys.tracking.NotificationTopicOptOut
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.vallavel.alliance.sys.util.android.DialogUtils
import com.google.firebase.messaging.RemoteMessage

import java.util.Locale

import timber.log.Timber

object NotificationUtil {

    /**
     * Check that system-level notifications are enabled
     *
     * @return true if enabled, else false
     */
    fun notificationsEnabled(context: Context?): Boolean {
        // With no context given, CoreModule.appContext is used only if CoreModule is initialized;
        // otherwise the result is false without touching the module.
        val appContext = if (context == null) {
            if (CoreModule.isInitialized()) CoreModule.appContext else null
        } else {
            context
        }
        return appContext?.let {
            NotificationManagerCompat.from(appContext).areNotificationsEnabled()
        } ?: false
    }

    /**
     * Check whether the user has enabled notifications within the app
     *
     * @return the stored notifications preference, falling back to whether any notification channel is enabled
     */
    fun getNotificationsStatus(): Boolean {
        // On the first call with nothing stored, the value is derived from the legacy per-channel
        // preferences and persisted, so later calls read the stored key directly.
        return if (PreferenceUtil.contains("preference_notifications_enabled")
        ) {
            PreferenceUtil.getBoolean("preference_notifications_enabled")
        } else {
            val notificationsEnabled = getNotificationsStatusLegacy()
            PreferenceUtil.put(
                key = "preference_notifications_enabled",
                value = notificationsEnabled
            )
            notificationsEnabled
        }
    }

    fun trackAllNotificationChannels(enabled: Boolean) {
        // A null channel list does nothing. Each channel is tracked inside its own try, so one
        // failing event is logged and the remaining channels are still tracked.
        AppPersonaProvider.appStoreRelease.notificationChannels?.let {
            it.forEach { notificationChannel ->
                try {
                    trackNotification(
                        channel = notificationChannel,
                        enabled = enabled
                    )
                } catch (e: Exception) {
                    Timber.w("There was a problem tracking notification channel")
                }
            }
        }
    }

    fun trackEnabledNotificationChannels(topicList: List<NotificationChannelStatus>) {
        topicList.forEach {
            try {
                // Statuses without a channel are skipped. The channel is matched back to the
                // configured release by preference key, so a channel missing from the release only
                // logs a warning.
                it.channel?.let { channel ->
                    trackNotification(
                        enabled = it.enabled,
                        preferenceKey = channel.getPreferenceKey()
                    )
                }
            } catch (e: Exception) {
                Timber.w("There was a problem tracking notification channel")
            }
        }
    }

    fun trackNotification(enabled: Boolean, preferenceKey: String) {
        // Takes the first configured channel whose preference key equals the given key. A null
        // list or no match logs a warning and tracks nothing.
        val notificationChannel = AppPersonaProvider.appStoreRelease.notificationChannels?.find {
            it.getPreferenceKey() == preferenceKey
        }

        notificationChannel?.let {
            trackNotification(notificationChannel, enabled)
        } ?: run {
            Timber.w("There was a problem tracking notification channel")
        }
    }

    private fun trackNotification(channel: NotificationChannel, enabled: Boolean) {
        // Both events carry the channel's providerKey as id and displayName as title; only the
        // event type depends on enabled.
        if (enabled) {
            TrackingManager.track(
                event = NotificationTopicOptIn(
                    id = channel.providerKey,
                    title = channel.displayName
                )
            )
        } else {
            TrackingManager.track(
                event = NotificationTopicOptOut(
                    id = channel.providerKey,
                    title = channel.displayName
                )
            )
        }
    }

    // Fallback when no notifications preference is stored yet: true if any channel preference is enabled.
    private fun getNotificationsStatusLegacy(): Boolean {
        var notificationsEnabled = false
        // Only Boolean values equal to true count, and other types are ignored. For example,
        // values {false, true, "x"} give true, and no matching preferences give false.
        PreferenceUtil.filterPreferences("preference_notification_channel").forEach {
            if (it.value is Boolean && it.value == true) {
                notificationsEnabled = true
            }
        }
        return notificationsEnabled
    }

    fun updateAndTrackNotificationChannelState(key: String) {
        // Reads the value already saved under key, defaulting to false when absent. Nothing
        // happens unless key maps to a configured channel.
        val enabled = PreferenceUtil.getBoolean(key, false)
        val notificationChannel =
            AppPersonaProvider.appStoreRelease.getNotificationChannelByPreferenceKey(key)
        notificationChannel?.let {
            // Providers are only told about channels with a non-empty providerKey. Tracking at the
            // end still runs for any matched channel.
            if (it.providerKey.isNullOrEmpty().not()) {
                //Notify through the main push provider
                ProviderManager
                    .getMainNotificationProvider()
                    ?.notificationChannelManager
                    ?.changeNotificationChannel(it.providerKey, enabled, it.displayName)

                // When the main provider is Firebase, the call above already reached it. Otherwise
                // the same change is mirrored to Firebase so both providers stay in step.
                if (CoreModule.env.appParameters.pushProvider != "firebase") {
                    //FCM for silent push
                    ProviderManager.getNotificationProvider("firebase")
                        ?.notificationChannelManager
                        ?.changeNotificationChannel(
                            it.providerKey,
                            enabled,
                            it.displayName
                        )
                }
            }
            trackNotification(it, enabled)
        }
    }

    /**
     * The key is passed as both channel name and display name, and only the Firebase provider is
     * told.
     */
    fun updateSilentNotificationChannelState(key: String, enabled: Boolean) {
        ProviderManager.getNotificationProvider("firebase")?.notificationChannelManager?.changeNotificationChannel(key, enabled, key)
    }

    fun logNotificationFromRemoteMessage(message: RemoteMessage) {
        // Missing fields are stored as null and logged as "null". sentTime is a Long, so it is
        // logged as its number.
        val notificationValueMap = mutableMapOf<String, String?>()
        notificationValueMap["title"] =
            message.notification?.title
        notificationValueMap["body"] =
            message.notification?.body
        notificationValueMap["deeplink"] =
            message.data["deeplink"]
        notificationValueMap["google.message_id"] =
            message.messageId
        notificationValueMap["collapse_key"] =
            message.collapseKey
        notificationValueMap["google.sent_time"] =
            message.sentTime.toString()
        logNotificationData(notificationValueMap)
    }

    fun logNotificationFromBundle(bundle: Bundle) {
        val notificationValueMap = mutableMapOf<String, String?>()
        // Bundle.getString returns null for absent keys or non-String values, so a sent time
        // stored as a number logs as null.
        notificationValueMap["deeplink"] =
            bundle.getString("deeplink")
        notificationValueMap["google.message_id"] =
            bundle.getString("google.message_id")
        notificationValueMap["google.sent_time"] =
            bundle.getString("google.sent_time")
        logNotificationData(notificationValueMap)
    }

    private fun logNotificationData(notificationValueMap: Map<String, String?>) {
        notificationValueMap.keys.forEach {
            // Each entry is logged at verbose level as "key - value", in the map's insertion
            // order.
            Timber.v("$it - ${notificationValueMap[it]}")
        }
    }

    fun checkIfShouldResyncNotificationChannels() {
        // Syncing is skipped until the app intro has been seen.
        if (PreferenceUtil.getBoolean("has_user_seen_appintro", false).not()) {
            return
        }

        // Every channel is synced with its stored preference on the main provider, and on Firebase
        // when that is not the main provider. The resulting statuses are then pushed to app
        // properties.
        ProviderManager.getMainNotificationProvider()?.notificationChannelManager?.syncAllNotificationChannelsWithPreferences()
        if (CoreModule.env.appParameters.pushProvider != "firebase") {
            //FCM for silent push
            ProviderManager.getNotificationProvider("firebase")?.notificationChannelManager?.syncAllNotificationChannelsWithPreferences()
        }
        updateFirestoreWithChannelStatuses()
    }

    fun updateFirestoreWithChannelStatuses() {
        // Only an empty list returns early. A null list falls through and reports an empty
        // subscription list.
        if (AppPersonaProvider.appStoreRelease.notificationChannels?.isEmpty() == true) {
            return
        }

        val subscribedChannels = mutableListOf<String>()
        AppPersonaProvider.appStoreRelease.notificationChannels?.forEach {
            // Default true means a channel the user never toggled counts as subscribed. For
            // example, channels a (no preference) and b (false) give [a's providerKey].
            if (PreferenceUtil.getBoolean(it.getPreferenceKey(), defaultValue = true)) {
                subscribedChannels.add(it.providerKey)
            }
        }
        // Sorting gives a stable order that does not depend on the configured channel order.
        subscribedChannels.sort()
        AppPropertiesHelper.updateSubscribedNotificationChannels(subscribedChannels)
    }

    fun updateFavoritePersonaTopicIfNeeded(newPersona: Persona) {
        // Runs only when the favorite persona selector component is configured. If the current
        // favorite from the callback has the same lookupKey, nothing changes.
        if (AppPersonaProvider.appStoreRelease.component("favorite_persona_selector") != null) {
            AppPersonaProvider.getFavoritePersona {
                if (newPersona.lookupKey != it.lookupKey) {

                    updateFavoritePersonaTopic(
                        ProviderManager.getMainNotificationProvider()?.notificationChannelManager,
                        newPersona = newPersona,
                        favPersona = it
                    )
                    // Firebase uses topic names prefixed with "favorite_team-", whereas the main
                    // provider gets the bare combinedTeamAndLeagueCode.
                    if (CoreModule.env.appParameters.pushProvider != "firebase") {
                        updateFirebaseFavoritePersonaTopic(
                            newPersona = newPersona,
                            oldFavPersona = it
                        )
                    }
                }
            }
        }
    }

    private fun updateFavoritePersonaTopic(
        notificationChannelManager: NotificationChannelManager?,
        newPersona: Persona,
        favPersona: Persona
    ) {
        // The old favorite is disabled before the new one is enabled. A null manager makes both
        // calls no-ops.
        notificationChannelManager?.disableNotificationChannel(
            channelName = favPersona.combinedTeamAndLeagueCode,
            displayName = favPersona.displayName
        )

        notificationChannelManager?.enableNotificationChannel(
            channelName = newPersona.combinedTeamAndLeagueCode,
            displayName = newPersona.displayName
        )
    }

    /**
     * Without oldFavPersona, only the new topic "favorite_team-<combinedTeamAndLeagueCode>" is
     * enabled and nothing is disabled.
     */
    fun updateFirebaseFavoritePersonaTopic(newPersona: Persona, oldFavPersona: Persona? = null) {
        Timber.v("Update favorite team topic to favorite_team-${newPersona.combinedTeamAndLeagueCode}")
        val firebaseNotificationChannelManager =
            ProviderManager.getNotificationProvider("firebase")?.notificationChannelManager
        oldFavPersona?.let {
            firebaseNotificationChannelManager?.disableNotificationChannel(
                "favorite_team-${it.combinedTeamAndLeagueCode}",
                displayName = it.displayName
            )
        }
        firebaseNotificationChannelManager?.enableNotificationChannel(
            "favorite_team-${newPersona.combinedTeamAndLeagueCode}",
            displayName = newPersona.displayName
        )
    }

    fun updateLocaleLanguageCodeTopicIfNeeded() {
        // This is the default locale's lowercase language code, for example "en".
        val newAppPushProviderLanguage = Locale.getDefault().language.lowercase()
        val currentAppPushProviderLanguage = PreferenceUtil.getString(
            "preference_app_push_provider_language",
            defaultValue = null
        )
        // Only these three providers get language topics on the main provider. Firebase is always
        // updated, with forceEnable, so its current language topic is re-enabled on every call
        // even when unchanged.
        if (CoreModule.env.appParameters.pushProvider == "sfmc" ||
            CoreModule.env.appParameters.pushProvider == "adobe" ||
            CoreModule.env.appParameters.pushProvider == "braze") {

            updateLocaleLanguageCodeTopicIfNeeded(
                ProviderManager.getMainNotificationProvider()?.notificationChannelManager,
                currentAppPushProviderLanguage,
                newAppPushProviderLanguage
            )
        }

        updateLocaleLanguageCodeTopicIfNeeded(
            ProviderManager.getNotificationProvider("firebase")?.notificationChannelManager,
            currentAppPushProviderLanguage,
            newAppPushProviderLanguage,
            forceEnable = true
        )

        // The new code is stored only after both providers were updated, so each of them compared
        // against the same old value.
        if (currentAppPushProviderLanguage != newAppPushProviderLanguage) {
            PreferenceUtil.put(
                "preference_app_push_provider_language",
                newAppPushProviderLanguage,
            )
        }
    }

    private fun updateLocaleLanguageCodeTopicIfNeeded(
        notificationChannelManager: NotificationChannelManager?,
        pushLanguageCode: String?,
        newLanguageCode: String,
        forceEnable: Boolean = false
    ) {
        // A provider that is not available makes this a no-op.
        if (notificationChannelManager == null) {
            return
        }

        // A null stored code, as on the first run, has nothing to disable. For example, stored
        // "en" and new "fr" disable "lang-en" and enable "lang-fr". Stored "fr" and new "fr" do
        // nothing unless forceEnable is set.
        if (pushLanguageCode != null && pushLanguageCode != newLanguageCode) {
            notificationChannelManager.disableNotificationChannel(
                channelName = "lang-${pushLanguageCode}",
                displayName = pushLanguageCode
            )
        }

        if (pushLanguageCode != newLanguageCode || forceEnable) {
            Timber.v("Notification push language updated to lang-${newLanguageCode}")
            notificationChannelManager.enableNotificationChannel(
                channelName = "lang-${newLanguageCode}",
                displayName = newLanguageCode
            )
        }
    }

    fun handleNotificationsEnabledClick(
        context: Context
    ): Boolean {
        // For the five listed providers this shows the notification dialog and returns false. Any
        // other provider returns true without a dialog.
        when (CoreModule.env.appParameters.pushProvider) {
            "firebase",
            "sfmc",
            "adobe",
            "braze",
            "rover" -> {
                DialogUtils.showNotificationDialog(context)
                return false
            }

            else -> {
                return true
            }
        }
    }

    fun verifyMainChannelSetup(
        context: Context = CoreModule.appContext
    ) {
        // Create the main channel if it doesn't exist yet.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel id comes from the default_notification_channel_id string resource, the same
        // id that isMainNotificationChannelEnabled queries.
        val channelId = context.getString(R.string.default_notification_channel_id)
        // The channel is created only when it is missing, so an existing channel is never
        // recreated here.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            createMainNotificationChannel(context)
        }
    }

    /**
     * Create the main notification channel, with its importance based on the notifications preference
     */
    fun createMainNotificationChannel(context: Context) {
        // With no stored preference the channel gets IMPORTANCE_HIGH. An explicit false gives
        // IMPORTANCE_NONE, which blocks the channel.
        if (PreferenceUtil.getBoolean("preference_notifications_enabled", true)) {
            updateMainNotificationChannelWithPriority(
                context = context,
                priority = NotificationManager.IMPORTANCE_HIGH
            )
        } else {
            updateMainNotificationChannelWithPriority(
                context = context,
                priority = NotificationManager.IMPORTANCE_NONE,
            )
        }
    }

    private fun updateMainNotificationChannelWithPriority(
        context: Context,
        priority: Int,
    ) {
        // Create the NotificationChannel
        val name = context.getString(R.string.default_notification_channel_id)
        val descriptionText = context.getString(R.string.default_notification_channel_description)

        // Register the channel with the system
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The constructor takes id, name and importance. Here the resource id string is the
        // channel id and the description string becomes the user-visible channel name.
        val channel = android.app.NotificationChannel(name, descriptionText, priority)
        // For an id that already exists, Android updates name and description but does not raise
        // importance, so this call cannot restore a channel that already exists with
        // IMPORTANCE_NONE.
        notificationManager.createNotificationChannel(channel)
    }

    /**
     *
     * Helper method for checking whether the main (default) notification channel is enabled
     * @return true if the channel is enabled, else false
     */
    fun isMainNotificationChannelEnabled(
        context: Context = CoreModule.appContext
    ): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        when (CoreModule.env.appParameters.pushProvider) {
            "firebase" -> {
                // For Firebase, both app-level notifications and a main channel importance other
                // than IMPORTANCE_NONE are required. The main channel must already exist (see
                // verifyMainChannelSetup), because its importance is read without a null check.
                return CoreModule.env.appParameters.pushProvider == "firebase" &&
                        NotificationManagerCompat.from(context).areNotificationsEnabled() &&
                        notificationManager.getNotificationChannel(
                            ResourceProvider.getString(
                                R.string.default_notification_channel_id
                            )
                        ).importance != NotificationManager.IMPORTANCE_NONE
            }

            "sfmc",
            "adobe",
            "braze",
            "rover" -> {
                // These providers rely on the in-app preference, defaulting to true when nothing
                // is stored.
                return PreferenceUtil.getBoolean("preference_notifications_enabled", true)
            }

            else -> {
                // An unknown push provider is always reported as disabled.
                return false
            }
        }
    }

    fun cleanupNotificationChannelsIfNeeded(
        context: Context = CoreModule.appContext
    ) {
        // Failures while deleting the leftover channel are logged at verbose level and swallowed,
        // so callers never see an exception.
        try {
            // delete 'rover' notification channel entries from system
            if (CoreModule.env.appParameters.pushProvider != "rover") {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (notificationManager.getNotificationChannel("rover") != null) {
                    notificationManager.deleteNotificationChannel("rover")
                }
            }
        } catch (e: Exception) {
            Timber.v("Failed to delete rover notification channel due to an error ${e.message}")
        }

    }
}
