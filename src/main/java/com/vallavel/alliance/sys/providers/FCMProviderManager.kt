package com.vallavel.alliance.sys.providers

import android.content.Context
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.interfaces.messaging.FirebaseMessageReceiver
import com.vallavel.alliance.sys.util.NotificationUtil
import com.google.firebase.messaging.RemoteMessage
import java.util.SortedMap

object FCMProviderManager {

    private const val DEFAULT_PRIORITY = 100

    /**
     * Keys iterate in ascending order, so a receiver at priority 10 is tried before one at 100.
     * Within a priority, receivers keep their registration order.
     */
    private var mFCMReceivers: SortedMap<Int, MutableList<FirebaseMessageReceiver>> = sortedMapOf()

    /**
     * Used to register a receiver with the ProviderManager so it can receive messages from
     * various providers. Registering your receivers with higher priorities will cause messages
     * to be passed along to you first and only passed along further if the receiver returns false
     * from it's [canHandleMessage] function. General wildcard receivers registered with no priority
     * will effectively leave messages to be eaten if one of the provider implementation is already
     * registered at a specific priority. Bear in mind you can also always call the
     * [messageReceived] method yourself if you would like to try and pass
     * additional payload messages down the chain of receivers.
     *
     * @param receiver receiver to be registered
     */
    fun registerReceiver(receiver: FirebaseMessageReceiver) {
        registerReceiverWithPriority(DEFAULT_PRIORITY, receiver)
    }

    /**
     * Registering the same receiver twice at one priority is ignored. The same receiver can still
     * sit under two different priorities.
     */
    fun registerReceiverWithPriority(priority: Int, receiver: FirebaseMessageReceiver) {
        if (!mFCMReceivers.containsKey(priority)) {
            mFCMReceivers[priority] = arrayListOf()
        }
        if (!(mFCMReceivers[priority]?.contains(receiver) ?: false)) {
            mFCMReceivers[priority]?.add(receiver)
        }
    }

    /**
     * Every receiver at every priority gets the token. Unlike message delivery, this never stops
     * early.
     */
    fun tokenRefreshed(token: String) {
        for ((key, value) in mFCMReceivers) {
            for (provider in value) {
                provider.onTokenRefresh(token)
            }
        }
    }

    /**
     * Only the first receiver that claims the message and passes the notification check gets it.
     * The return ends the search across all later priorities. If none qualify, the message is
     * dropped.
     */
    fun messageReceived(message: RemoteMessage, context: Context = CoreModule.appContext) {
        for ((key, value) in mFCMReceivers) {
            val provider =
                value.firstOrNull { it.canHandleMessage(message) && shouldAllowNotification(context, it) }
            provider?.let {
                it.onMessageReceived(message)
                return
            }
        }
    }

    /**
     * Determines whether a notification should be allowed to proceed based on the receiver's
     * respect for notification toggles and whether notifications are enabled in device settings.
     *
     * @param context Used to check notification status via [NotificationUtil.notificationsEnabled].
     * @param it The FirebaseMessageReceiver being evaluated.
     * @return true if the notification is allowed to be displayed, false otherwise.
     */
    private fun shouldAllowNotification(context: Context, it: FirebaseMessageReceiver): Boolean {
        // Receivers that ignore the toggle get messages even when notifications are disabled on
        // the device.
        return if (it.shouldRespectNotificationToggle()) NotificationUtil.notificationsEnabled(context) else true
    }
}
