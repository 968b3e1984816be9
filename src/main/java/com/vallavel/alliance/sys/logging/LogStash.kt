/*
 * Routes each log call to up to two sinks: the local Timber trees and, when the environment
 * includes Logz.io, the LogzIoRemoteLogger. Each of v, d, i, w and e first builds a tag from file
 * and function and a flattened text message for Timber, unless no tree is planted or the call is
 * filtered outside debug builds. It then separately forwards the raw fields to the remote logger
 * if the call's level clears the shared threshold in remoteLoggingLevelInt. Remote logging is
 * switched on only once, in the object's initializer, while the threshold can be changed at any
 * time through setRemoteLoggingLevel.
 */
package com.vallavel.alliance.sys.logging

import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.DebugUtil
import timber.log.Timber

/**
 * Core class responsible for providing logging methods and initializing centralized Logging Services.
 */
object LogStash {

    private val piiFields = listOf("email", "phone", "full_name")
    private const val DEFAULT_LOG_TAG = "LogStash"
    /**
     * Tags built from file and function are cut to this many characters.
     */
    private const val MAX_LOG_TAG_LENGTH = 200

    const val BMS_SCHEMA_VERSION = "1.2.0"
    /**
     * Starts null and stays null until setSessionId is called.
     */
    private var sessionId: String? = null

    /**
     * Assigned only in init, so its value is fixed once LogStash has been first accessed.
     */
    private var remoteLoggingEnabled: Boolean
    /**
     * Shared threshold for all five logging methods: a call is sent remotely only if this value is
     * at or below the call's own level. It starts at ERROR (6), so by default only e() reaches the
     * remote logger.
     */
    private var remoteLoggingLevelInt = LoggingVerbosity.ERROR.levelInt

    /**
     * Start the Logz.io remote logger if it is included in the environment.
     */
    init {
        remoteLoggingEnabled = false
        // CoreModule.env is read once, when LogStash is first accessed; its includes.logz flag
        // decides both whether the remote logger is started and whether any call is forwarded to
        // it.
        if (CoreModule.env.includes.logz) {
            remoteLoggingEnabled = true
            LogzIoRemoteLogger.start()
        }
    }

    fun setSessionId(id: String?) {
        sessionId = id
    }

    fun getSessionId(): String? {
        return sessionId
    }

    /**
     * Example: WARNING sets 5, so w() (5 <= 5) and e() (5 <= 6) are sent remotely while i() (5 <=
     * 4) is not. ASSERT (7) or NONE (8) stops every remote send, because the highest level checked
     * is ERROR at 6. This has no effect on Timber output, or on anything when remote logging was
     * not enabled in init.
     */
    fun setRemoteLoggingLevel(remoteLoggingVerbosity: LoggingVerbosity) {
        remoteLoggingLevelInt = remoteLoggingVerbosity.levelInt
    }

    /**
     * Logs at verbose level. The Timber and remote branches are independent: a call filtered out
     * of Timber can still be sent remotely, and the reverse.
     */
    fun v(
        message: String,
        file: String? = null,
        function: String? = null,
        service: String? = null,
        event: String? = null,
        contextTag: String? = null,
        componentLookupKey: String? = null,
        componentId: String? = null,
        correlationId: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any> = emptyMap()
    ) {
        // Checking treeCount first skips building the formatted message when no tree is planted;
        // shouldFilterTimberLog then drops selected services and context tags outside debug
        // builds.
        if (Timber.treeCount > 0 && !shouldFilterTimberLog(service, contextTag)) {
            Timber.tag(getTimberLogTag(file, function))
                .v(
                    throwable, generateTimberLogMessage(
                        message,
                        file,
                        function,
                        service,
                        event,
                        contextTag,
                        componentLookupKey,
                        componentId,
                        correlationId,
                        analyticsLogging,
                        extraData
                    )
                )
        }

        // VERBOSE is 2, the lowest level, so this passes only after the threshold has been set to
        // VERBOSE.
        if (remoteLoggingEnabled && remoteLoggingLevelInt <= LoggingVerbosity.VERBOSE.levelInt) {
            // The remote logger receives the raw fields, the throwable and the level name, not the
            // text built for Timber.
            LogzIoRemoteLogger.log(
                LoggingVerbosity.VERBOSE.level,
                message,
                file,
                function,
                service,
                event,
                contextTag,
                componentLookupKey,
                componentId,
                correlationId,
                analyticsLogging,
                throwable,
                extraData
            )
        }

    }

    /**
     * Same flow as v at debug level; the remote send needs a threshold of 3 or lower (VERBOSE or
     * DEBUG).
     */
    fun d(
        message: String,
        file: String? = null,
        function: String? = null,
        service: String? = null,
        event: String? = null,
        contextTag: String? = null,
        componentLookupKey: String? = null,
        componentId: String? = null,
        correlationId: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any> = emptyMap()
    ) {
        if (Timber.treeCount > 0 && !shouldFilterTimberLog(service, contextTag)) {
            Timber.tag(getTimberLogTag(file, function))
                .d(
                    throwable, generateTimberLogMessage(
                        message,
                        file,
                        function,
                        service,
                        event,
                        contextTag,
                        componentLookupKey,
                        componentId,
                        correlationId,
                        analyticsLogging,
                        extraData
                    )
                )
        }

        if (remoteLoggingEnabled && remoteLoggingLevelInt <= LoggingVerbosity.DEBUG.levelInt) {
            LogzIoRemoteLogger.log(
                LoggingVerbosity.DEBUG.level,
                message,
                file,
                function,
                service,
                event,
                contextTag,
                componentLookupKey,
                componentId,
                correlationId,
                analyticsLogging,
                throwable,
                extraData
            )
        }
    }

    /**
     * Same flow as v at info level; the remote send needs a threshold of 4 or lower.
     */
    fun i(
        message: String,
        file: String? = null,
        function: String? = null,
        service: String? = null,
        event: String? = null,
        contextTag: String? = null,
        componentLookupKey: String? = null,
        componentId: String? = null,
        correlationId: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any> = emptyMap()
    ) {
        if (Timber.treeCount > 0 && !shouldFilterTimberLog(service, contextTag)) {
            Timber.tag(getTimberLogTag(file, function))
                .i(
                    throwable, generateTimberLogMessage(
                        message,
                        file,
                        function,
                        service,
                        event,
                        contextTag,
                        componentLookupKey,
                        componentId,
                        correlationId,
                        analyticsLogging,
                        extraData
                    )
                )
        }

        if (remoteLoggingEnabled && remoteLoggingLevelInt <= LoggingVerbosity.INFO.levelInt) {
            LogzIoRemoteLogger.log(
                LoggingVerbosity.INFO.level,
                message,
                file,
                function,
                service,
                event,
                contextTag,
                componentLookupKey,
                componentId,
                correlationId,
                analyticsLogging,
                throwable,
                extraData
            )
        }
    }

    /**
     * Same flow as v; Timber logs at warning priority and the remote logger gets the level name
     * "warn".
     */
    fun w(
        message: String,
        file: String? = null,
        function: String? = null,
        service: String? = null,
        event: String? = null,
        contextTag: String? = null,
        componentLookupKey: String? = null,
        componentId: String? = null,
        correlationId: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any> = emptyMap()
    ) {
        if (Timber.treeCount > 0 && !shouldFilterTimberLog(service, contextTag)) {
            Timber.tag(getTimberLogTag(file, function))
                .w(
                    throwable, generateTimberLogMessage(
                        message,
                        file,
                        function,
                        service,
                        event,
                        contextTag,
                        componentLookupKey,
                        componentId,
                        correlationId,
                        analyticsLogging,
                        extraData
                    )
                )
        }

        if (remoteLoggingEnabled && remoteLoggingLevelInt <= LoggingVerbosity.WARNING.levelInt) {
            LogzIoRemoteLogger.log(
                LoggingVerbosity.WARNING.level,
                message,
                file,
                function,
                service,
                event,
                contextTag,
                componentLookupKey,
                componentId,
                correlationId,
                analyticsLogging,
                throwable,
                extraData
            )
        }
    }

    /**
     * Same flow as v at error level; with the default threshold, this is the only method whose
     * calls are sent remotely.
     */
    fun e(
        message: String,
        file: String? = null,
        function: String? = null,
        service: String? = null,
        event: String? = null,
        contextTag: String? = null,
        componentLookupKey: String? = null,
        componentId: String? = null,
        correlationId: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any> = emptyMap()
    ) {
        if (Timber.treeCount > 0 && !shouldFilterTimberLog(service, contextTag)) {
            Timber.tag(getTimberLogTag(file, function))
                .e(
                    throwable, generateTimberLogMessage(
                        message,
                        file,
                        function,
                        service,
                        event,
                        contextTag,
                        componentLookupKey,
                        componentId,
                        correlationId,
                        analyticsLogging,
                        extraData
                    )
                )
        }

        if (remoteLoggingEnabled && remoteLoggingLevelInt <= LoggingVerbosity.ERROR.levelInt) {
            LogzIoRemoteLogger.log(
                LoggingVerbosity.ERROR.level,
                message,
                file,
                function,
                service,
                event,
                contextTag,
                componentLookupKey,
                componentId,
                correlationId,
                analyticsLogging,
                throwable,
                extraData
            )
        }
    }

    /**
     * Determine Timber tag based on log parameters
     */
    private fun getTimberLogTag(
        file: String?,
        function: String?
    ): String {
        // Example: file "HomeFragment" with function "onResume" gives "HomeFragment#onResume". A
        // function given without a file is ignored, and the default tag is used.
        if(file != null) {
            val tag = StringBuilder(file).let { tag ->
                if (function != null) {
                    tag.append("#$function")
                } else {
                    tag
                }
            }
            // Tags longer than MAX_LOG_TAG_LENGTH keep only their first 200 characters.
            return tag.toString().take(MAX_LOG_TAG_LENGTH) ?: DEFAULT_LOG_TAG
        }
        return DEFAULT_LOG_TAG
    }

    /**
     * Create formatted Timber message that can include extra-data
     */
    private fun generateTimberLogMessage(
        message: String,
        file: String? = null,
        function: String? = null,
        service: String? = null,
        event: String? = null,
        contextTag: String? = null,
        componentLookupKey: String? = null,
        componentId: String? = null,
        correlationId: String? = null,
        analyticsLogging: AnalyticsLogging? = null,
        extraData: Map<String, Any> = emptyMap()
    ): String {
        // String templates write null fields as the text "null", so a bare call yields the
        // message, a newline and "context_tag=null service=null event=null".
        val finalMessage = StringBuilder().apply {
            append("$message\n")
            append("context_tag=$contextTag service=$service event=$event")
            // componentId is printed only together with componentLookupKey; an id passed without a
            // key is left out of the text.
            if(componentLookupKey != null) {
                append(" component=$componentLookupKey")
                append(" component_id=$componentId")
            }
            if(correlationId != null) {
                append(" correlation_id=$correlationId")
            }

            // Extra data goes on its own line in Map.toString form, for example {screen=home,
            // retry=2}.
            if(!extraData.isNullOrEmpty()) {
                append("\n$extraData")
            }
        }.toString()

        // Every % in the finished text, including any from message or extraData, is doubled: "90%"
        // becomes "90%%".
        return finalMessage.replace("%", "%%")
    }

    /**
     * Returns true to suppress a Timber line. Debug builds never suppress anything. Otherwise the
     * listed service and context tag values are dropped, matched exactly and case-sensitively.
     * Only Timber output is affected; remote sending is decided separately.
     */
    private fun shouldFilterTimberLog(
        service: String? = null,
        contextTag: String? = null
    ): Boolean {

        if(DebugUtil.isDebug())
            return false

        if(service == "Personalization Log")
            return true

        if(contextTag == "Personalization Log")
            return true

        if(service == "Trackable")
            return true

        if(contextTag == "React Native Log")
            return true

        return false
    }
}
