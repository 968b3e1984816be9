package com.vallavel.alliance.sys.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.constants.Components.AppConfig.Preferences
import com.vallavel.alliance.sdks.firebasefirestore.FirebaseFirestoreProvider
import com.vallavel.alliance.sys.debug.logging.LoggingDebugActivity
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.logging.LoggingVerbosity
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.user.constants.UserKey

/**
 * Debug mode and the minimum remote log level, both kept in preferences. The level is also kept
 * in the user's Firestore document, so it follows the user across devices.
 */
object DebugUtil {
    private var debug = false

    fun loadState() {
        debug = PreferenceUtil.getBoolean(Preferences.ENABLE_DEBUG, false)
        LogStash.setRemoteLoggingLevel(LoggingVerbosity.valueFromString(currentLogLevelString))
    }

    fun isDebug(): Boolean = debug

    fun toggle() {
        debug = !debug
        PreferenceUtil.put(Preferences.ENABLE_DEBUG, debug)
    }

    val currentLogLevelString: String
        get() = PreferenceUtil.getString(Preferences.DEBUG_LOGGING_VERBOSITY, null) ?: LoggingVerbosity.ERROR.level

    /** Applies a level chosen on this device and stores it in the user's document. */
    fun updateLoggingVerbosityIfNeededToFirestore(level: String) {
        if (applyLevel(level)) {
            FirebaseFirestoreProvider.updateWithFieldPaths(
                mapOf(UserKey.App.getUpdateKey(UserKey.App.LOGGING_VERBOSITY.string) to level)
            )
        }
    }

    /** Applies a level read from the user's document. */
    fun updateLoggingVerbosityIfNeededFromFirestore(level: String) {
        applyLevel(level)
    }

    private fun applyLevel(level: String): Boolean {
        val changed = level != currentLogLevelString
        if (changed) PreferenceUtil.put(Preferences.DEBUG_LOGGING_VERBOSITY, level)
        LogStash.setRemoteLoggingLevel(LoggingVerbosity.valueFromString(level))
        return changed
    }

    fun registerLoggingDebugScreen() {
        if (!ProviderManager.hasDeepLinkable("logging-debug")) {
            ProviderManager.registerDeepLinkable("logging-debug", object : DeepLinkable {
                override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
                    context?.startActivity(Intent(context, LoggingDebugActivity::class.java))
                }
            })
        }
    }
}
