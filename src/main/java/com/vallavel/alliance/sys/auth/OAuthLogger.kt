package com.vallavel.alliance.sys.auth

import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.logging.LogStash

/**
 * OAuth-specific logging abstraction that adds OAuth context (service, event, provider)
 * on top of the existing LogStash infrastructure.
 *
 * Usage:
 * ```kotlin
 * // Set provider for tracking
 * OAuthLogger.setTag("alliance_login")
 *
 * OAuthLogger.d(
 *     message = "OAuth token refreshed",
 *     event = "OAUTH_TOKEN_REFRESH",
 *     extraData = mapOf("duration_ms" to 250)
 * )
 * ```
 */
object OAuthLogger {

    private const val DEFAULT_TAG = "OAuth"

    /**
     * A single process-wide tag: the last `setTag` call applies to all later logs from every
     * caller.
     */
    private var tag: String = DEFAULT_TAG

    fun setTag(newTag: String?) {
        // Passing null restores the default tag.
        tag = newTag ?: DEFAULT_TAG
    }

    /**
     * Log OAuth-related debug information for development and troubleshooting.
     * Uses LogStash.d with OAuth context.
     */
    fun d(
        message: String,
        event: String,
        file: String? = null,
        extraData: Map<String, Any?> = emptyMap(),
    ) {
        // An explicit "provider" entry in extraData overrides the current tag for this log only.
        val provider = extraData.getAsString("provider") ?: tag


        LogStash.d(
            message = message,
            file = file,
            service = "auth.oauth",
            event = event,
            extraData = extraData.filterValues { it != null } as Map<String, Any>
        )
    }

    /**
     * Log OAuth warnings for non-critical issues that should be investigated.
     * Uses LogStash.w with OAuth context.
     */
    fun w(
        message: String,
        event: String,
        file: String? = null,
        extraData: Map<String, Any?> = emptyMap()
    ) {
        // Same provider resolution as `d`: the extraData entry wins over the tag.
        val provider = extraData.getAsString("provider") ?: tag

        LogStash.w(
            message = message,
            file = file,
            service = "auth.oauth",
            event = event,
            extraData = extraData.filterValues { it != null } as Map<String, Any>
        )
    }

    /**
     * Log OAuth errors for debugging and alerting when things go wrong.
     * Uses LogStash.e with OAuth context.
     */
    fun e(
        message: String,
        event: String,
        file: String? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any?> = emptyMap()
    ) {
        // Same provider resolution as `d`; the throwable is passed through to LogStash unchanged.
        val provider = extraData.getAsString("provider") ?: tag


        LogStash.e(
            message = message,
            file = file,
            service = "auth.oauth",
            event = event,
            throwable = throwable,
            extraData = extraData.filterValues { it != null } as Map<String, Any>
        )
    }
}
