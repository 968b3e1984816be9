/*
 * Builds a web view screen from the "advanced_webview" component looked up by the "group_uuid"
 * argument. loadComponentForWebView reads the starting URL, three on/off flags and a JSON object
 * of request headers from that component into fields of the base fragment. Header values then have
 * placeholders filled from the current user. It must run before getAdditionalHeaders and
 * trackViewed: until then the header map is empty and tracking is skipped.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class AdvancedWebViewFragment : BaseWebviewFragment() {
    private var mAdvancedWebviewComponent: Component? = null

    private var mAdditionalHeaders: Map<String, String> = mutableMapOf()

    /**
     * Only logs; the one argument used, "group_uuid", is read in loadComponentForWebView.
     */
    override fun handleArguments() {
        Timber.v("Overridden handle arguments")
    }

    override fun loadComponentForWebView() {
        mAdvancedWebviewComponent = ComponentProvider.component("advanced_webview", arguments?.getString(
                "group_uuid"))

        mAdditionalHeaders = getHeaderParams(mAdvancedWebviewComponent?.getStringConfigurationOrNull("header_params"))

        mInitialUrl = mAdvancedWebviewComponent?.getStringConfigurationOrNull("url")
        // A null component or config value gives false for each flag.
        mShouldShowNavigation = mAdvancedWebviewComponent?.getBooleanConfiguration("show_browser_bar") ?: false
        mShouldDisableRefreshing = mAdvancedWebviewComponent?.getBooleanConfiguration("disable_pull_to_refresh") ?: false
        mForceClicksOutOfApp = mAdvancedWebviewComponent?.getBooleanConfiguration("force_clicks_out_of_app") ?: false
    }

    override fun getAdditionalHeaders(): Map<String, String> {
        return mAdditionalHeaders
    }

    /**
     * Every JSON value is turned into text with toString, so {"a":1,"b":true} becomes a→"1",
     * b→"true", and a nested object becomes its JSON text.
     */
    private fun getHeaderParams(jsonString: String?): Map<String, String> {
        val params: MutableMap<String, String> = mutableMapOf()

        if (!jsonString.isNullOrEmpty()) {
            try {
                val json = JSONObject(jsonString)

                val iterator: Iterator<String> = json.keys()

                while (iterator.hasNext()) {
                    val key = iterator.next()

                    params[key] = json[key].toString()
                }
            } catch (e: JSONException) {
                val msg = "Unable to parse json with error ${e.message}"

                Timber.v(msg)
                LogStash.e(msg, "AdvancedWebViewFragment", "getHeaderParams", "system.app", throwable = e, extraData = mapOf("json" to jsonString))
            }
            // Replaces placeholders in the header values with properties of the current user
            return ReflectionUtil.resolveParametersInMapNotNull(params, mutableMapOf("user" to UserProvider.user))
        }

        // Null or empty input skips parsing and user resolution.
        return mutableMapOf()
    }

    override fun trackViewed() {
        // Nothing is sent and mHasTracked is left as it was when the component or its tracking
        // name is null.
        if (mAdvancedWebviewComponent?.trackingName == null) return

        TrackingManager.track(
            ScreenViewed(
                mAdvancedWebviewComponent?.trackingName,
                component = mAdvancedWebviewComponent,
                analyticsDetail = mAdvancedWebviewComponent?.analyticsDetail,
                containerName = getParentComponentTrackingName()
            )
        )
        mHasTracked = true
    }

    /**
     * Returns the URI unchanged.
     */
    override fun addAdditionalQueryToUri(uri: Uri): Uri {
        return uri
    }

    companion object {
        /**
         * Without a "group_uuid" entry in args, null is passed as the group to ComponentProvider.
         */
        @JvmStatic
        fun create(args: Bundle = bundleOf()): AdvancedWebViewFragment {
            val fragment = AdvancedWebViewFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
