/*
 * Resolves a URL from the secure_webview component configuration, fills in any parameters from the
 * current user, and opens it outside the WebView through CustomTabsUtil before finishing the
 * hosting activity. loadComponentForWebView sets mSecureWebviewComponent and mInitialUrl, and
 * handleUrlLoad and trackViewed read them, so it must run first.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.os.Bundle
import androidx.core.os.bundleOf
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.CustomTabsUtil
import com.vallavel.alliance.sys.util.ReflectionUtil

class SecureWebViewFragment : BaseWebviewFragment() {

    private var mSecureWebviewComponent: Component? = null

    override fun loadComponentForWebView() {
        // The group_uuid argument may be null; arguments are set through create().
        mSecureWebviewComponent = ComponentProvider.component(
            "secure_webview",
            arguments?.getString("group_uuid")
        )
        mInitialUrl = mSecureWebviewComponent?.getStringConfigurationOrNull(
            "url"
        )

        // Placeholders are resolved only when the first value of the returned pair is true, with
        // the current user available under the key user.
        if (ReflectionUtil.needToResolveParameters(mInitialUrl).first) {
            val params = mutableMapOf<String, Any>("user" to UserProvider.user)
            mInitialUrl = ReflectionUtil.resolveParametersInString(mInitialUrl, params)
        }
    }

    override fun handleUrlLoad(url: String?) {
        // Nothing happens while the fragment has no context; otherwise the activity is finished
        // even when mInitialUrl is null and nothing was launched.
        context?.let {
            mInitialUrl?.let { it1 -> CustomTabsUtil.launch(it, it1) }
            activity?.finish()
        }
    }

    override fun trackViewed() {
        // Without a tracking name the method returns before tracking and leaves mHasTracked
        // unchanged.
        val componentTrackingName = mSecureWebviewComponent?.trackingName ?: return
        TrackingManager.track(
            ScreenViewed(
                screenName = componentTrackingName,
                component = mSecureWebviewComponent,
                analyticsDetail = mSecureWebviewComponent?.analyticsDetail,
                containerName = getParentComponentTrackingName()
            )
        )
        mHasTracked = true
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle = bundleOf()): SecureWebViewFragment {
            return SecureWebViewFragment().apply {
                arguments = args
            }
        }
    }

}
