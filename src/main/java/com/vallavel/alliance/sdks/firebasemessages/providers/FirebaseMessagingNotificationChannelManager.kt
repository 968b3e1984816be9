/*
 * Turns notification channel switches into FCM topic subscriptions, one topic per channel name.
 */
package com.vallavel.alliance.sdks.firebasemessages.providers

import android.content.Context

import com.vallavel.alliance.sys.providers.AdeptNotificationChannelManager
import com.google.firebase.messaging.FirebaseMessaging

import timber.log.Timber

/**
 * FCM delivers a notification channel as a topic: turning a channel on subscribes this install to the topic
 * of the same name, turning it off unsubscribes it. The switches themselves stay in preferences.
 */
class FirebaseMessagingNotificationChannelManager(c: Context) : AdeptNotificationChannelManager(c) {
    override fun changeNotificationChannel(channelName: String, enabled: Boolean, displayName: String?) {
        val messaging = FirebaseMessaging.getInstance()
        // Both calls return at once, and the subscription change completes asynchronously.
        val task = if (enabled) messaging.subscribeToTopic(channelName) else messaging.unsubscribeFromTopic(channelName)
        task.addOnCompleteListener {
            // The outcome is only logged here. displayName only appears in this log line.
            Timber.v("FCM topic $channelName ($displayName) enabled=$enabled: ${it.isSuccessful}")
        }
    }
}
