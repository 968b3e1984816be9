/*
 * Fetches a JSBack module's layout over HTTP and turns every slot into a Placeholder. Failures
 * never reach the caller as exceptions: a non-success status, or any exception such as a bad URL
 * or a parse error, calls onError with the endpoint and yields an empty list.
 */
package com.vallavel.alliance.data.jsback

import com.google.gson.Gson
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.networking.NetworkClientFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * Loads a JSBack module feed: the endpoint, asked with the module's data as query parameters,
 * answers a JSON list of slots, each with its group type and props. Each slot becomes a
 * [Placeholder] wrapping the marketing card group boxed from its props, if any tile converts.
 */
object JSBackDataLoader {
    /**
     * Gson target for one array element; type and props come from the JSON keys of the same names.
     */
    private class Slot(val type: String? = null, val props: JSGroupProps = JSGroupProps())

    fun loadMarketingCardGroupsAndPlaceholders(endPoint: String,
                                               moduleName: String,
                                               dataDict: Map<String, String>,
                                               onError: (String) -> Unit): List<Any> {
        return try {
            val url = endPoint.toHttpUrl().newBuilder()
            // Each entry becomes a query parameter, encoded by the URL builder.
            dataDict.forEach { (key, value) -> url.addQueryParameter(key, value) }
            // execute runs the call on the calling thread; use closes the response on every path,
            // including the early return.
            NetworkClientFactory.getJSBackHttpClient().newCall(Request.Builder().url(url.build()).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    onError(endPoint)
                    return emptyList()
                }
                // A missing body fails the !! check and ends in the catch below, so it is reported
                // the same way as a failed request.
                Gson().fromJson(response.body!!.string(), Array<Slot>::class.java).map {
                    Placeholder(MarketingCardGroup.boxFromJSBack(it.type, moduleName, it.props))
                }
            }
        } catch (e: Exception) {
            onError(endPoint)
            emptyList()
        }
    }
}
