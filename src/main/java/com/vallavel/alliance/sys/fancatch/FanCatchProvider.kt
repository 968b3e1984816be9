/*
 * Resolves an incoming short link into in-app navigation. The link is rewritten into a JSON URL,
 * fetched with Retrofit from that link's own host, and the response drives both tracking and
 * routing. loadFancatchJSON is the entry point, and it calls init each time so fanCatchApi is
 * rebuilt against the current link's host before the request. On success, UTM values go to
 * Firebase, an analytics event is fired, and the returned app deeplink is parsed and launched on
 * the main thread. Failures of either kind are only logged.
 */
package com.vallavel.alliance.sys.fancatch

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.vallavel.alliance.data.networking.NetworkClientFactory
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.appendJsonToUri
import com.vallavel.alliance.sys.extensions.asAnyMap
import com.vallavel.alliance.sys.extensions.filterValuesNotNull
import com.vallavel.alliance.sys.fancatch.data.FanCatchAnalytics
import com.vallavel.alliance.sys.fancatch.data.FanCatchApi
import com.vallavel.alliance.sys.fancatch.data.FanCatchError
import com.vallavel.alliance.sys.fancatch.data.FanCatchUtm
import com.vallavel.alliance.sys.fancatch.data.FancatchResponseData
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.analytics.FirebaseAnalyticsProvider
import com.vallavel.alliance.sys.providers.analytics.FirebaseUTMModel
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.tracking.FanCatchTrack
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.haroldadmin.cnradapter.NetworkResponse
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object FanCatchProvider {

    private var mAppContext: Context? = null

    /**
     * Assigned only by init; reading it before any init call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fanCatchApi: FanCatchApi

    /**
     * Empty Trackable whose only use is as the receiver of fireTracking in handleTracking.
     */
    private val fancatchTrackable = object : Trackable {
    }

    /**
     * Builds a fresh Retrofit client on every call. The NetworkResponse call adapter makes API
     * calls return Success, ServerError or Error values instead of throwing.
     */
    @JvmStatic
    fun init(context: Context, baseHost: String) {

        val retrofitBuilder = Retrofit.Builder()
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())

        fanCatchApi = retrofitBuilder.client(NetworkClientFactory.getFancatchHttpClient(context.applicationContext))
            .baseUrl(baseHost)
            .build()
            .create(FanCatchApi::class.java)
    }

    fun loadFancatchJSON(
        activity: Activity,
        uri: Uri,
        service: String?,
        tag: String?,
    ) {

        val linkUri = uri.appendJsonToUri()
        val baseHost = "https://${linkUri?.host}"

        // Reinitialising here means callers never need to call init before using this method.
        init(CoreModule.appContext, baseHost)

        // Fetch the link data off the main thread; routing happens back on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on the IO dispatcher; HTTP and network failures come back as NetworkResponse
            // values, not as exceptions.
            val response = fanCatchApi.fetchFancatchLinkData(linkUri.toString())

            when (response) {
                is NetworkResponse.Success -> {
                    // The switch to Main is needed because the success path launches an activity,
                    // while the failure branches only log and stay on IO.
                    withContext(Dispatchers.Main) {
                        val body = response.body
                        handleSuccessfulFanCatchResponse(activity, body, service, tag)
                    }
                }
                is NetworkResponse.ServerError -> {
                    // ServerError is matched before the general Error case so that the decoded
                    // FanCatchError body is logged. All remaining failures reach the next branch
                    // as a Throwable.
                    handleFailedFanCatchResponse(
                        uri = linkUri,
                        error = response.body,
                        service = service,
                        tag = tag
                    )
                }
                is NetworkResponse.Error -> {
                    handleFailedFanCatchResponse(
                        uri = linkUri,
                        exception = response.error,
                        service = service,
                        tag = tag
                    )
                }
            }
        }
    }

    /**
     * Logs the raw response, then applies tracking before navigation, so UTMs and the analytics
     * event are recorded even if the deeplink later fails to launch.
     */
    private fun handleSuccessfulFanCatchResponse(
        activity: Activity,
        responseBody: FancatchResponseData,
        service: String?,
        tag: String?
    ) {
        LogStash.i(
            "Found $service Link",
            "FanCatchProvider.kt",
            "handleSuccessfulFanCatchResponse",
            service,
            "deeplink_detected",
            tag, extraData = mapOf(
                "response" to responseBody.toString()
            )
        )

        handleTracking(responseBody.utm, responseBody.analytics, service, tag)
        parseAndLaunchUri(activity, responseBody.appDeeplinkUrl, service, tag)
    }

    private fun handleFailedFanCatchResponse(
        uri: Uri?,
        error: FanCatchError? = null,
        exception: Throwable? = null,
        service: String?,
        tag: String?
    ) {
        // Either error or exception is null here, because each caller supplies only one of them.
        LogStash.e(
            "Error finding $service Link",
            "FanCatchProvider.kt",
            "handleFailedFanCatchResponse",
            service,
            "deeplink_detected",
            tag,
            throwable = exception,
            extraData = mapOf(
                "error" to error?.message,
                "action" to "moving on",
                "fancatch_link" to uri?.toString()
            ).asAnyMap,
        )
    }

    /**
     * Sends the response's UTM values to logging and Firebase and fires its analytics event; utm,
     * analytics or any of their fields may be null.
     */
    private fun handleTracking(
        utm: FanCatchUtm?,
        analytics: FanCatchAnalytics?,
        service: String?,
        tag: String?
    ) {
        // Null UTM fields show as not found in the log only; FirebaseUTMModel below receives the
        // raw nulls.
        LogStash.i(
            "Setting $service GA4 UTMs",
            "FanCatchProvider.kt",
            "handleTracking",
            "analytics.firebase",
            "utms_sent",
            tag,
            extraData = mapOf(
                "utm_campaign" to (utm?.campaign ?: "not found"),
                "utm_source" to (utm?.source ?: "not found"),
                "utm_medium" to (utm?.medium ?: "not found"),
                "utm_content" to (utm?.content ?: "not found"),
                "utm_term" to (utm?.term ?: "not found"),
            )
        )

        FirebaseAnalyticsProvider.setUTMs(
            FirebaseUTMModel(
                source = utm?.source,
                campaign = utm?.campaign,
                medium = utm?.medium,
                content = utm?.content,
                term = utm?.term
            )
        )

        // filterValuesNotNull drops null parameter values, so params {a=1, b=null} become {a=1}. A
        // null analytics gives a null name and null params.
        fancatchTrackable.fireTracking(
            FanCatchTrack(
                analytics?.name,
                analytics?.params?.filterValuesNotNull()
            )
        )
    }

    /**
     * Turns the deeplink string into an app URI through UriProvider.parseUri and launches it. Any
     * exception from parsing, logging or launching is caught and logged as api_failed, and the
     * current screen stays in place.
     */
    private fun parseAndLaunchUri(
        activity: Activity,
        url: String?,
        service: String?,
        tag: String?
    ) {
        try {
            val parsedDeeplink = UriProvider.parseUri(Uri.parse(url))
            LogStash.i(
                "Redirecting user to deeplink",
                "FanCatchProvider.kt",
                "parseAndLaunchUri",
                service,
                "deeplink_routed",
                tag,
                extraData = mapOf(
                    "deeplink_route" to parsedDeeplink.toString()
                )
            )

            PackageUtils.safeLaunchUri(activity, parsedDeeplink)
        } catch (e: Exception) {
            LogStash.e(
                "Error launching $service Deeplink",
                "FanCatchProvider.kt",
                "parseAndLaunchUri",
                service,
                "api_failed",
                tag,
                throwable = e,
                extraData = mapOf(
                    "deeplink_route" to url
                ).asAnyMap
            )
        }
    }
}
