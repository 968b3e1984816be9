package com.vallavel.alliance.sys.user

import com.vallavel.alliance.sys.user.constants.UserKey
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listens for authentication changes from the new system and notifies users of the older "auth state change" system.
 */
internal object LegacyAuthStateBroadcaster {

    private val observers = CopyOnWriteArrayList<(String, Boolean) -> Unit>()
    private var isListenerRegistered = false

    /**
     * Registers a callback for auth state changes.
     */
    fun register(callback: (String, Boolean) -> Unit) {
        if (!isListenerRegistered) {
            startListening()
        }
        // The same lambda instance is never added twice, so it runs once per change.
        if (!observers.contains(callback)) {
            observers.add(callback)
        }
    }

    /**
     * Registers itself as an observer of the [UserKey.MAIN_AUTH_LOGIN_KEY] in [UserStateBroadcaster] and notifies
     * listeners of auth state changes.
     */
    fun startListening() {
        if (!isListenerRegistered) {
            // Set before registering so this object subscribes to UserStateBroadcaster at most
            // once.
            isListenerRegistered = true
            UserStateBroadcaster.register(key = UserKey.MAIN_AUTH_LOGIN_KEY) { key, value ->
                val isAuthenticated = value as? Boolean ?: false
                observers.forEach { it.invoke(key, isAuthenticated) }
            }
        }
    }
}
