/*
 * Forwards selected tracking events to an HTTP gateway configured by the "analytics_event_gateway"
 * component. The component supplies an allowlist of event names, an endpoint and a payload
 * template, and the gateway is enabled only when all three are present. start or
 * reloadConfiguration loads this configuration and launches a single collector on
 * TrackingManager.events. That collector filters each event by name and gives it a new correlation
 * ID, then forwards it on the IO scope. Forwarding renders the Liquid payload template, POSTs it
 * with the correlation ID as a query parameter and logs the outcome, with all state held in the
 * object's mutable fields.
 */
package com.vallavel.alliance.sys.analytics

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.analytics.AnalyticsProvider
import com.vallavel.alliance.sys.tracking.TrackingEvent
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.tracking.UserLoggedIn
import com.vallavel.alliance.sys.tracking.UserLoggedOut
import com.vallavel.alliance.sys.util.LiquidUtil
import com.vallavel.alliance.sys.util.NetworkingUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber

/**
 * Singleton whose configuration fields are written by loadConfiguration and read from coroutines
 * running on the IO scope.
 */
object AnalyticsEventGatewayProvider {
    /**
     * SupervisorJob keeps a failing forwarding coroutine from cancelling the event collector or
     * other in-flight requests.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set once the collector is launched, so repeated start or reload calls never add a second
     * collector.
     */
    private var isObservingEvents = false
    private var component: Component? = null
    /**
     * Holds trimmed, lowercased names, matched against the lowercased event name in processEvent.
     */
    private var eventAllowlist: Set<String> = emptySet()
    private var isEnabled: Boolean = false
    private var apiUrlEndpoint: String? = null
    /**
     * Becomes "&" when the endpoint already carries a query string, so correlation_id is appended
     * as an extra parameter.
     */
    private var mUrlQueryParamDelimiter: String = "?"
    private var payloadTemplate: String? = null
    private val gson = Gson()
    /**
     * Marker put into the Liquid context in place of the params and swapped for real JSON after
     * rendering.
     */
    private const val EVENT_PARAMS_PLACEHOLDER = "__EVENT_PARAMS_PLACEHOLDER__"

    // Data class to parse the response JSON
    private data class GatewayResponse(
        val message: String?,
        val correlation_id: String?
    )

    // Uses the AnalyticsProvider to build the event map
    private val analyticsProvider = AnalyticsProvider()

    // HTTP client with retry logic
    private val httpClient: OkHttpClient by lazy {
        /**
         * Built lazily on the first forwarded request, with 30-second connect, read and write
         * timeouts and every call passing through RetryInterceptor.
         */
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor())
            .build()
    }

    /**
     * Must run before any event is forwarded. When the configuration is incomplete it returns
     * without collecting, and a later reloadConfiguration can still start collection.
     */
    fun start() {
        loadConfiguration()

        if (!isEnabled) {
            Timber.d("Analytics Event Gateway: Disabled - missing or invalid configuration")
            return
        }

        Timber.i("Analytics Event Gateway: Started with allowlist: $eventAllowlist")
        startObservingEvents()
    }

    /**
     * Starts the collector only on a disabled-to-enabled transition. Disabling leaves the
     * collector running, and processEvent then drops events through its isEnabled check. Staying
     * disabled matches no when branch and logs nothing.
     */
    fun reloadConfiguration() {
        val wasEnabled = isEnabled
        loadConfiguration()

        when {
            isEnabled && !wasEnabled -> {
                Timber.i("Analytics Event Gateway: Configuration updated - now enabled with allowlist: $eventAllowlist")
                startObservingEvents()
            }
            !isEnabled && wasEnabled -> {
                Timber.i("Analytics Event Gateway: Configuration updated - now disabled")
            }
            isEnabled -> {
                Timber.d("Analytics Event Gateway: Configuration reloaded with allowlist: $eventAllowlist")
            }
        }
    }

    /**
     * A missing component only clears isEnabled and returns early. The allowlist, endpoint and
     * template keep whatever values an earlier load set.
     */
    private fun loadConfiguration() {
        component = ComponentProvider.component("analytics_event_gateway")

        if (component == null) {
            Timber.d("Analytics Event Gateway: Component 'analytics_event_gateway' not found - gateway disabled")
            isEnabled = false
            return
        }

        val allowListString = component?.getStringConfiguration("event_allowlist")

        // Example: " Login, Purchase ,," yields {"login","purchase"}. A null string yields an
        // empty set, which leaves the gateway disabled.
        eventAllowlist = allowListString
            ?.split(",")
            ?.map { it.trim().lowercase() }
            ?.filter { it.isNotEmpty() }
            ?.toSet() ?: emptySet()

        // Load API URL endpoint
        apiUrlEndpoint = component?.getStringConfigurationOrNull("api_url_endpoint")

        // Set query parameter delimiter based on whether endpoint already has query parameters
        mUrlQueryParamDelimiter = if (apiUrlEndpoint?.contains("?") == true) "&" else "?"

        // Load payload template
        payloadTemplate = component?.getStringConfigurationOrNull("payload")

        val hasAllowlist = eventAllowlist.isNotEmpty()
        val hasEndpoint = !apiUrlEndpoint.isNullOrEmpty()
        val hasPayload = !payloadTemplate.isNullOrEmpty()

        // All three settings are required, and an empty endpoint or template counts as missing.
        isEnabled = hasAllowlist && hasEndpoint && hasPayload

        if (!isEnabled) {
            Timber.w("Analytics Event Gateway: Invalid configuration - event_allowlist: $hasAllowlist, api_url_endpoint: $hasEndpoint, payload: $hasPayload")
        }
    }

    private fun startObservingEvents() {
        if (isObservingEvents) return

        isObservingEvents = true
        scope.launch {
            // distinctUntilChanged drops an event equal to the one just before it, so identical
            // back-to-back events are forwarded once.
            TrackingManager.events
                .distinctUntilChanged()
                .collect { event ->
                    processEvent(event)
                }
        }
    }

    /**
     * Runs on the collector coroutine and does only cheap filtering and logging. The network call
     * is launched separately so a slow request does not hold up collection.
     */
    private fun processEvent(event: TrackingEvent) {
        val eventName = getEventName(event)

        // Events without a resolvable name are never forwarded.
        if (eventName == null) {
            return
        }

        // Checked per event, so a reload that disables the gateway stops forwarding without
        // cancelling the collector.
        if (!isEnabled) {
            return
        }

        // The lowercase comparison makes allowlist matching case-insensitive.
        if (!eventAllowlist.contains(eventName.lowercase())) {
            return
        }

        // Generate correlation ID for this event
        val correlationId = UUID.randomUUID().toString()

        // This correlation ID is reused in the request URL and in every later log entry for this
        // event.
        LogStash.i(
            message = "Allowlisted event intercepted: $eventName",
            file = "AnalyticsEventGatewayProvider.kt",
            function = "processEvent",
            service = "analytics.event_gateway",
            event = "event_intercepted",
            correlationId = correlationId,
            extraData = mapOf("event_name" to eventName)
        )

        // Each event gets its own coroutine, so several gateway requests can be in flight at once.
        scope.launch {
            forwardEventToGateway(event, eventName, correlationId)
        }
    }

    /**
     * Login and logout events carry their own name, and every other event type is named by
     * AnalyticsProvider.
     */
    private fun getEventName(event: TrackingEvent): String? {
        return when (event) {
            is UserLoggedIn -> {
                event.eventName
            }
            is UserLoggedOut -> {
                event.eventName
            }
            else -> {
                analyticsProvider.buildEventName(event)
            }
        }
    }

    /**
     * Blocks its IO thread for the whole request including retries. Every failure is logged here
     * and none is thrown. Durations are measured from entry, so they include serialization and
     * rendering.
     */
    private fun forwardEventToGateway(event: TrackingEvent, eventName: String, correlationId: String) {
        val startTime = System.currentTimeMillis()

        try {

            // The event's parameters become a JSON object string that is later spliced into the
            // rendered payload.
            val eventMap = analyticsProvider.trackingEventMapAsStrings(event)
            val eventParamsJson = gson.toJson(eventMap)

            val eventContext = buildEventContext(eventName)

            // A null or empty render is logged as a payload_render_error, and no request is sent.
            val payload = renderPayload(eventContext, eventParamsJson)
            if (payload.isNullOrEmpty()) {
                LogStash.e(
                    message = "Failed to render payload template",
                    file = "AnalyticsEventGatewayProvider.kt",
                    function = "forwardEventToGateway",
                    event = "request_error",
                    service = component?.id,
                    correlationId = correlationId,
                    extraData = mapOf(
                        "event_name" to eventName,
                        "error_type" to "payload_render_error"
                    )
                )
                return
            }

            // Example: an endpoint "a?k=1" gives "a?k=1&correlation_id=<uuid>", while "a" gives
            // "a?correlation_id=<uuid>".
            val urlWithCorrelation = "$apiUrlEndpoint$mUrlQueryParamDelimiter" + "correlation_id=$correlationId"
            urlWithCorrelation.toHttpUrlOrNull()

            LogStash.d(
                message = "Sending gateway request",
                file = "AnalyticsEventGatewayProvider.kt",
                function = "forwardEventToGateway",
                event = "request_sent",
                service = component?.id,
                correlationId = correlationId,
                extraData = mapOf("url" to urlWithCorrelation)
            )

            // Create request
            val request = Request.Builder()
                .url(urlWithCorrelation)
                .post(payload.toRequestBody("application/json".toMediaType()))
                .header("Content-Type", "application/json")
                .build()

            // Make the request
            FirebasePerfOkHttpClient.execute(httpClient.newCall(request)).use { response ->

                val duration = System.currentTimeMillis() - startTime
                // The body can be read only once, so it is kept as a string for both the success
                // and failure branches.
                val responseBodyString = response.body?.string()

                // isSuccessful covers status codes 200 to 299.
                if (response.isSuccessful) {
                    // Parse the response JSON
                    val gatewayResponse = try {
                        // A body that fails to parse is logged as a warning, yet the request is
                        // still reported as successful with a null response.
                        gson.fromJson(responseBodyString, GatewayResponse::class.java)
                    } catch (e: Exception) {
                        LogStash.w(
                            message = "Gateway response failed to parse with error ${e.message}",
                            file = "AnalyticsEventGatewayProvider.kt",
                            function = "forwardEventToGateway",
                            event = "request_error",
                            service = component?.id,
                            correlationId = correlationId,
                            throwable = e,
                            extraData = mapOf(
                                "status_code" to response.code,
                                "duration_ms" to duration,
                                "error_type" to "response_parse_error"
                            )
                        )
                        null
                    }

                    // mapValues turns a null gatewayResponse into the string "null", so every
                    // value in extraData is non-null.
                    LogStash.i(
                        message = "Gateway response received successfully",
                        file = "AnalyticsEventGatewayProvider.kt",
                        function = "forwardEventToGateway",
                        event = "response_received",
                        service = component?.id,
                        correlationId = correlationId,
                        extraData = mapOf(
                            "status_code" to response.code,
                            "response" to gatewayResponse,
                            "duration_ms" to duration
                        ).mapValues { it.value ?: "null" }
                    )
                } else {
                    // Non-2xx responses are logged with their status and raw body, and they are
                    // not retried here beyond what the interceptor did.
                    LogStash.e(
                        message = "Gateway request failed with status ${response.code}",
                        file = "AnalyticsEventGatewayProvider.kt",
                        function = "forwardEventToGateway",
                        event = "request_error",
                        service = component?.id,
                        correlationId = correlationId,
                        extraData = mapOf(
                            "status_code" to response.code,
                            "response_body" to (responseBodyString ?: ""),
                            "duration_ms" to duration,
                            "error_type" to "http_error"
                        )
                    )
                }
            }

        } catch (e: Exception) {
            // Covers network errors left after retries, serialization errors and failures in
            // building the request.
            val duration = System.currentTimeMillis() - startTime
            LogStash.e(
                message = "Gateway request exception: ${e.message}",
                file = "AnalyticsEventGatewayProvider.kt",
                function = "forwardEventToGateway",
                event = "request_error",
                service = component?.id,
                correlationId = correlationId,
                throwable = e,
                extraData = mapOf(
                    "event_name" to eventName,
                    "error_type" to (e.javaClass.simpleName ?: "unknown"),
                    "error_message" to (e.message ?: ""),
                    "duration_ms" to duration
                )
            )
        }
    }

    /**
     * Builds the Liquid context, in which the template can read event.event_name and
     * event.event_params. The params are only the placeholder string, and key order is preserved
     * by the LinkedHashMap.
     */
    private fun buildEventContext(eventName: String): Map<String, Any> {
        val context: MutableMap<String, Any> = LinkedHashMap()
        context["event"] = mapOf(
            "event_name" to eventName,
            // Use placeholder that will be replaced with actual JSON after Liquid rendering
            "event_params" to EVENT_PARAMS_PLACEHOLDER
        )
        return context
    }

    /**
     * Example: a render of {"p":"__EVENT_PARAMS_PLACEHOLDER__"} with params {"a":"1"} gives
     * {"p":{"a":"1"}}. The quoted form is replaced first so the JSON is not left wrapped in
     * quotes, and the second replace handles any unquoted occurrence.
     */
    private fun renderPayload(eventContext: Map<String, Any>, eventParamsJson: String): String? {
        return try {
            val result = LiquidUtil.render(
                liquidString = payloadTemplate,
                configurationKey = "analytics_event_gateway payload",
                dataMap = eventContext.toMutableMap()
            )

            // An empty render returns null, which the caller logs as a render error.
            if (result.isEmpty()) {
                return null
            }

            // Replace the placeholder with the actual event_params JSON
            result
                .replace("\"$EVENT_PARAMS_PLACEHOLDER\"", eventParamsJson)
                .replace(EVENT_PARAMS_PLACEHOLDER, eventParamsJson)

        } catch (e: Exception) {
            // Rendering exceptions go only to Timber, and the null result makes the caller log a
            // payload_render_error.
            Timber.e(e, "Analytics Event Gateway: Error rendering payload template")
            null
        }
    }

    // Retry interceptor for exponential backoff
    private class RetryInterceptor : Interceptor {
        /**
         * Sends each request through NetworkingUtil.exponentialBackoff with a 250 ms initial
         * interval capped at 1000 ms.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            return NetworkingUtil.exponentialBackoff(
                chain,
                3,
                false,
                initialInterval = 250L,
                maxInterval = 1000L
            )
        }
    }
}
