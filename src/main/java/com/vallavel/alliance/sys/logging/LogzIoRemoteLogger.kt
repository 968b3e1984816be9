/*
 * Builds structured JSON log records that combine build, device, user, locale and call-specific
 * data, and ships them to a Logz.io listener over HTTPS. start() must run first because it creates
 * the sender, and until then log() does nothing. log() hands its arguments to getLogMessage, which
 * adds fields to one JsonObject in a fixed order, so later writes overwrite earlier keys of the
 * same name. The finished record then goes to the sender's in-memory queue. At every level except
 * verbose and debug, keys listed in piiFields are masked and an email is replaced by its SHA-256
 * hash.
 */
package com.vallavel.alliance.sys.logging

import android.os.Build
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.providers.FRConnectivityManager
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.constants.UserKey
import io.logz.sender.HttpsRequestConfiguration
import io.logz.sender.LogzioSender
import io.logz.sender.com.google.common.base.Throwables
import io.logz.sender.com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * A singleton, so one sender and one default property map are shared by every caller in the
 * process.
 */
object LogzIoRemoteLogger {

    /**
     * JSON field names written by getLogMessage.
     */
    private const val TIMESTAMP = "@timestamp"
    private const val BMS_SCHEMA_VERSION = "bms_schema_version"
    private const val LOGLEVEL = "log_type"
    private const val SERVICE = "service"
    private const val COMPONENT = "component_lookup_key"
    private const val COMPONENT_ID = "component_id"
    private const val CORRELATION_ID = "correlation_id"
    private const val GA_SESSION_ID = "ga_session_id"
    private const val MESSAGE = "message"
    private const val FILE = "file"
    private const val FUNCTION = "function"
    private const val EVENT = "event"
    private const val CONTEXTTAG = "context_tag"
    private const val EXCEPTION = "exception"
    private const val ANALYTICS_TRACKING = "analytics_tracking"
    private const val ANALYTICS_DIRECTION = "analytics_direction"

    private const val DEVICE_LOCALE = "device_locale"
    private const val MEDIA_LANGUAGE = "media_language"
    private const val CONFIG_LANGUAGE = "config_language"
    private const val LOCATION_STATE = "location_state"
    private const val LOCATION_COUNTRY = "location_country"
    private const val CONNECTION_TYPE = "connection_type"
    private const val PRIVACY_STATE = "privacy_state"
    private const val AUDIENCES = "audiences"

    /**
     * Stays null until start() runs, and log() only reaches it through a safe call.
     */
    private var logzioSender: LogzioSender? = null

    /**
     * Matched by exact, case-sensitive key against both extraData and the user property map.
     */
    private val piiFields = listOf("email", "phone", "full_name")

    /**
     * Evaluated once, when the object is first initialized, so values such as last_config_update
     * keep what they held at that moment and are not refreshed for later records.
     */
    private val defaultPropertyMap = mapOf(
        "app_id" to CoreModule.env.buildParameters.appId,
        "release_id" to CoreModule.env.buildParameters.releaseId,
        "product_version_number" to "${CoreModule.env.buildParameters.version} (${CoreModule.env.buildParameters.versionCode})",
        "package_name" to CoreModule.env.buildParameters.packageName,
        "android_sdk_version" to Build.VERSION.SDK_INT,
        "device_code" to Build.MODEL,
        "device_manufacturer" to Build.MANUFACTURER,
        "os" to "android",
        "last_config_update" to AdminDataProvider.mCurrentPublishedAt,
    )

    fun start() {
        // The listener URL is fixed here, and only the token comes from the environment.
        val httpsRequestConfiguration = HttpsRequestConfiguration.builder()
            .setLogzioListenerUrl("https://listener.logz.io:8071")
            .setLogzioType("java")
            .setLogzioToken(CoreModule.env.logzParameters.token)
            .build()

        // Three pooled threads run the sender's background tasks.
        val scheduledExecutor = Executors.newScheduledThreadPool(3)
        // The queue is held in memory. The drain timeout of 15 seconds bounds how long draining
        // the queue may take.
        logzioSender = LogzioSender.builder()
            .setTasksExecutor(scheduledExecutor)
            .setDrainTimeoutSec(15)
            .setReporter(LogsStatusReporter())
            .setHttpsRequestConfiguration(httpsRequestConfiguration)
            .withInMemoryQueue()
            .endInMemoryQueue()
            .build()

        logzioSender?.start()
    }

    /**
     * Because the call to send is a safe call, its argument is not evaluated while the sender is
     * null, so no record is even built before start(). After start(), the record is built on the
     * caller's thread.
     */
    fun log(
        priority: String,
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
        extraData: Map<String, Any?> = emptyMap()
    ) {
        logzioSender?.send(
            getLogMessage(
                priority = priority,
                message = message,
                file = file,
                function = function,
                service = service,
                event = event,
                contextTag = contextTag,
                componentLookupKey = componentLookupKey,
                componentId = componentId,
                correlationId = correlationId,
                analyticsLogging = analyticsLogging,
                throwable = throwable,
                extraData = extraData
            )
        )
    }

    private fun getLogMessage(
        priority: String,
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
        extraData: Map<String, Any?> = emptyMap()
    ): JsonObject {
        val logMessage = JsonObject()

        // A constant schema version is stamped on every record.
        logMessage.addProperty(BMS_SCHEMA_VERSION, "1.2.0")
        logMessage.addProperty("application", "android")

        // The session id is added only when one exists.
        LogStash.getSessionId()?.let {
            logMessage.addProperty(GA_SESSION_ID, it)
        }

        // Only String, Char, Number and Boolean values are written. A null value or any other type
        // is skipped without notice.
        defaultPropertyMap.forEach { (key, value) ->
            when (value) {
                is String -> logMessage.addProperty(key, value)
                is Char -> logMessage.addProperty(key, value)
                is Number -> logMessage.addProperty(key, value)
                is Boolean -> logMessage.addProperty(key, value)
            }
        }

        // Caller data is written after the defaults, so a key that matches a default property
        // replaces it.
        extraData.forEach { (key, value) ->
            val finalValue = if (shouldRedactPII(priority) && piiFields.contains(key)) {
                "[REDACTED]"
            } else {
                // At verbose or debug level, PII keys pass through unmasked.
                value
            }

            // Map values are flattened with toString(). Lists, nulls and other types are dropped.
            when (finalValue) {
                is String -> logMessage.addProperty(key, finalValue)
                is Char -> logMessage.addProperty(key, finalValue)
                is Number -> logMessage.addProperty(key, finalValue)
                is Boolean -> logMessage.addProperty(key, finalValue)
                is Map<*, *> -> logMessage.addProperty(key, finalValue.toString())
            }
        }
        val email = extraData["email"]
        if (email != null && shouldRedactPII(priority) && email is String) {
            logMessage.addProperty("email_hash", sha256(email))
            logMessage.remove("email")
        }

        // User properties are written after extraData, so they overwrite matching keys. Unlike
        // extraData, Map values here are dropped.
        UserProvider.firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string).forEach { (key, value) ->
            val finalValue = if (shouldRedactPII(priority) && piiFields.contains(key)) {
                "[REDACTED]"
            } else {
                // Unmasked when shouldRedactPII is false, as at 157.
                value
            }

            when (finalValue) {
                is String -> logMessage.addProperty(key, finalValue)
                is Char -> logMessage.addProperty(key, finalValue)
                is Number -> logMessage.addProperty(key, finalValue)
                is Boolean -> logMessage.addProperty(key, finalValue)
            }
        }
        // When both sources hold a string email, this hash replaces the one from extraData.
        val userEmail = UserProvider.firebaseUserData.getAsMap(UserKey.Base.USER_PROPERTIES.string)["email"]
        if (userEmail != null && shouldRedactPII(priority) && userEmail is String) {
            logMessage.addProperty("email_hash", sha256(userEmail))
            logMessage.remove("email")
        }

        // Null audiences become an empty string rather than a missing field.
        logMessage.addProperty(AUDIENCES, UserProvider.audiences.orEmpty().joinToString(","))
        // With Gson, a null id is written as JSON null rather than being omitted.
        logMessage.addProperty(UserKey.Base.ADVERTISING_ID.string, UserProvider.adId)
        logMessage.addProperty(UserKey.Base.INSTALLATION_ID.string, UserProvider.installationId)
        logMessage.addProperty(UserKey.Base.ANALYTICS_ID.string, UserProvider.analyticsId)
        logMessage.addProperty(UserKey.Base.FIREBASE_ID.string, UserProvider.firebaseId)
        // Only the last characters of the push token are logged
        logMessage.addProperty(
            UserKey.Base.FCM_TOKEN.string,
            UserProvider.fcmToken?.let { token ->
                if (token.length > 8) {
                    "..." + token.takeLast(8)
                } else {
                    // Tokens of 8 characters or fewer are logged whole. For example, a
                    // 20-character token becomes "..." followed by its last 8 characters, and a
                    // null token stays null.
                    token
                }
            }
        )
        // Null push topics become an empty string, as with the audiences.
        logMessage.addProperty(UserKey.App.PUSH_TOPICS.string, UserProvider.pushTopics.orEmpty().joinToString(","))

        logMessage.addProperty(MEDIA_LANGUAGE, LanguageProvider.getMediaLanguageCodeFromPersona().rawValue)
        logMessage.addProperty(CONFIG_LANGUAGE, LanguageProvider.getCurrentConfigLanguage())
        logMessage.addProperty(DEVICE_LOCALE, Locale.getDefault().toString())
        logMessage.addProperty(LOCATION_STATE, UserProvider.locationState)
        logMessage.addProperty(LOCATION_COUNTRY, UserProvider.locationCountry)
        logMessage.addProperty(CONNECTION_TYPE, FRConnectivityManager.get().getCurrentNetworkString())
        logMessage.addProperty(PRIVACY_STATE, UserProvider.privacyState.toString())
        // Instant.toString() gives an ISO-8601 instant in UTC.
        logMessage.addProperty(TIMESTAMP, Date().toInstant().toString())
        // The priority is stored exactly as the caller passed it.
        logMessage.addProperty(LOGLEVEL, priority)

        // These optional fields are added only when non-null. Because they come after extraData
        // and the user properties, they override keys of the same name.
        file?.let { logMessage.addProperty(FILE, it) }
        function?.let { logMessage.addProperty(FUNCTION, it) }
        componentLookupKey?.let { logMessage.addProperty(COMPONENT, it) }
        correlationId?.let { logMessage.addProperty(CORRELATION_ID, it) }
        componentId?.let { logMessage.addProperty(COMPONENT_ID, it) }
        (analyticsLogging?.tracking)?.let { logMessage.addProperty(ANALYTICS_TRACKING, it) }
        (analyticsLogging?.direction)?.let { logMessage.addProperty(ANALYTICS_DIRECTION, it.rawValue) }
        // Service, event and context tag follow the same rule: present only when non-null, and
        // they overwrite matching keys.
        service?.let { logMessage.addProperty(SERVICE, it) }
        event?.let { logMessage.addProperty(EVENT, it) }
        contextTag?.let { logMessage.addProperty(CONTEXTTAG, it) }
        // The full stack trace is stored as one string.
        throwable?.let {
            logMessage.addProperty(EXCEPTION, Throwables.getStackTraceAsString(it))
        }
        // Written last, so a "message" key from extraData or the user properties can never
        // survive.
        logMessage.addProperty(MESSAGE, message)

        return logMessage
    }

    /**
     * An exact string comparison against the verbose and debug level strings. Any other value,
     * including an unknown one, turns masking on.
     */
    private fun shouldRedactPII(priority: String) =
        priority != LoggingVerbosity.VERBOSE.level && priority != LoggingVerbosity.DEBUG.level

    private fun sha256(input: String): String {
        // Kotlin's toByteArray() encodes as UTF-8.
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving 64 characters.
        // Negative bytes still format as two digits, for example -1 becomes "ff".
        return bytes.joinToString("") { "%02x".format(it) }
    }
}
