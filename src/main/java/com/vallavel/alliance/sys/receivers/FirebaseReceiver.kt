/*
 * Receives Firebase Cloud Messaging callbacks, logs each message's data, then forwards the message
 * with the application context, and each refreshed token, to FCMProviderManager.
 */
package com.vallavel.alliance.sys.receivers

import android.util.Log

import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FirebaseReceiver : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i("FirebaseReceiver", "Message received " + remoteMessage.data)
        FCMProviderManager.messageReceived(remoteMessage, applicationContext)
    }

    override fun onNewToken(token: String) {
        FCMProviderManager.tokenRefreshed(token)
    }
}
