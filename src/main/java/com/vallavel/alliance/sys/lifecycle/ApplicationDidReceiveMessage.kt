package com.vallavel.alliance.sys.lifecycle

import com.google.firebase.messaging.RemoteMessage

/**
 * Fired when a push message has been received.
 */
data class ApplicationDidReceiveMessage(
    val remoteMessage: RemoteMessage
) : LifecycleEvent()
