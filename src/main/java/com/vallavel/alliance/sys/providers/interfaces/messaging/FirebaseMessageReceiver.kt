package com.vallavel.alliance.sys.providers.interfaces.messaging

import com.google.firebase.messaging.RemoteMessage

interface FirebaseMessageReceiver {
    fun canHandleMessage(message: RemoteMessage): Boolean

    fun onMessageReceived(message: RemoteMessage)

    fun onTokenRefresh(token: String)

    fun shouldRespectNotificationToggle(): Boolean = true
}
