/*
 * Routes log lines, exceptions, custom keys and the user id to FirebaseCrashlytics inside try
 * blocks, so an exception thrown by the SDK is caught here instead of reaching the caller.
 * Failures in log, logException and setKey are reported through LogStash with the event
 * "crashlytics_failed".
 */
package com.vallavel.alliance.sys.util

import com.vallavel.alliance.sys.logging.LogStash
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Ensures that if Crashlytics throws an error, we
 * log that as well
 */
object CrashlyticsUtil {
    fun log(message: String) {
        try {
            // The current thread name is prefixed, so a call on the main thread with "Loaded"
            // records "main-Loaded".
            FirebaseCrashlytics.getInstance().log("${Thread.currentThread().name}-$message")
            // Reached only if the Crashlytics call returned, so a failed log skips this local
            // copy.
            Timber.v(message)
        } catch (e: Exception) {
            logCrashlyticsFailure(message, e)
        }
    }

    fun logException(throwable: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Exception) {
            logCrashlyticsFailure("There was an error logging a crashlytics exception", e)
        }
    }

    fun setKey(key: String, value: String) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        } catch (e: Exception) {
            logCrashlyticsFailure("Failed to set key $key to $value", e)
        }
    }

    fun setIdentifier(identifier: String) {
        try {
            FirebaseCrashlytics.getInstance().setUserId(identifier)
        } catch (e: Exception) {
            // Reports only a fixed Timber message, not through logCrashlyticsFailure.
            Timber.e("Failed to set Crashlytics user identifier")
        }
    }

    private fun logCrashlyticsFailure(
        message: String = "",
        throwable: Throwable? = null
    ) {
       LogStash.e(
           message,
           event = "crashlytics_failed",
           throwable = throwable
       )
    }
}
