/*
 * Sends the admin configuration loader's info and error entries to LogStash, and every entry
 * carries the same service and context tag. log, logError and logManifest all build their extra
 * data through details, which merges the optional stamp, the persona and the caller's fields.
 * checkAndLogPublishDate reads the published_at query parameter from the request behind a finished
 * Retrofit response. It then logs either a check entry or an error entry.
 */
package com.vallavel.alliance.data.admin.util

import com.vallavel.alliance.sys.logging.LogStash

/**
 * Logs of the admin configuration loader, all under service "admin_data" so they can be told
 * apart. event names the step (e.g. "Cache Hit"); the published-at stamp and persona go into the
 * extra data when given.
 */
object AdminDataLogger {
    private const val SERVICE = "admin_data"
    private const val CONTEXT_TAG = "AdminData"

    /**
     * Builds an entry's extra data so that it holds only non-null values: null arguments and null
     * map values are left out. Caller keys are written after published_at and persona_lookup_key,
     * so an extraData key of the same name replaces them; for example, extraData
     * mapOf("published_at" to "x") wins over publishedAt.
     */
    private fun details(
        publishedAt: String?,
        personaLookupKey: String?,
        extraData: Map<String, Any?>?
    ): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        publishedAt?.let { map["published_at"] = it }
        personaLookupKey?.let { map["persona_lookup_key"] = it }
        extraData?.forEach { (key, value) -> value?.let { map[key] = it } }
        return map
    }

    @JvmStatic
    fun log(
        event: String,
        message: String,
        publishedAt: String? = null,
        personaLookupKey: String? = null,
        extraData: Map<String, Any?>? = null
    ) {
        LogStash.i(
            message,
            service = SERVICE,
            event = event,
            contextTag = CONTEXT_TAG,
            extraData = details(publishedAt, personaLookupKey, extraData)
        )
    }

    /**
     * Works the same as log but at error level, and passes the throwable along when one is given.
     */
    @JvmStatic
    fun logError(
        event: String,
        message: String,
        publishedAt: String? = null,
        personaLookupKey: String? = null,
        throwable: Throwable? = null,
        extraData: Map<String, Any?>? = null
    ) {
        LogStash.e(
            message,
            service = SERVICE,
            event = event,
            contextTag = CONTEXT_TAG,
            throwable = throwable,
            extraData = details(publishedAt, personaLookupKey, extraData)
        )
    }

    /**
     * Logs a manifest feed step; function names the loader step that fetched it.
     */
    @JvmStatic
    fun logManifest(
        function: String,
        message: String,
        publishedAt: String? = null,
        personaLookupKey: String? = null,
        extraData: Map<String, Any?>? = null
    ) {
        // Uses the fixed event "manifest" and puts the step name in function, so every feed step
        // shares one event.
        LogStash.i(
            message,
            function = function,
            service = SERVICE,
            event = "manifest",
            contextTag = CONTEXT_TAG,
            extraData = details(publishedAt, personaLookupKey, extraData)
        )
    }

    /**
     * Checks that a feed was requested for a published configuration: the request's published_at
     * query parameter must be present and not the initial "0". Only logs; the response is used
     * either way.
     */
    @JvmStatic
    fun checkAndLogPublishDate(function: String, response: retrofit2.Response<*>?) {
        // A null response writes no entry at all.
        val raw = response?.raw() ?: return
        // OkHttp returns the first value of the parameter, or null when the URL has none.
        val requested = raw.request.url.queryParameter("published_at")
        // Null, empty and "0" all count as missing; for example, ?published_at=0 logs an error
        // with published_at "0" and the full URL.
        if (requested.isNullOrEmpty() || requested == "0") {
            logError(
                "Published At Missing",
                "Feed loaded without a published configuration stamp",
                requested,
                null,
                null,
                mapOf("function" to function, "url" to raw.request.url.toString())
            )
        } else {
            log("Published At Checked", "Feed loaded for published_at $requested", requested, null, mapOf("function" to function))
        }
    }
}
