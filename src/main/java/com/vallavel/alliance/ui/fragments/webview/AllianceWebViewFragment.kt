/*
 * Shows a configured web page inside a native-bridge web view, resolving placeholders in its URL
 * before loading. loadComponentForWebView takes the model type and starting URL from the web view
 * component. url() then branches on that model type: with one, it loads a content object in a
 * coroutine and resolves the URL against it and the user; without one, it resolves against the
 * user and persona. Every resolved URL passes through checkTransformsAndLoad, which sends
 * identity-domain URLs through UrlInterceptor before the base fragment loads them. Bridge messages
 * from the page are mapped into analytics events and fired.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast

import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.vallavel.alliance.constants.AnalyticsDirection
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.DataProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.util.ComponentUtil
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.UrlInterceptor
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.tracking.GenericEvent
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.fragments.webview.helpers.AllianceOneTrustWebViewClient
import com.vallavel.alliance.ui.fragments.webview.helpers.AllianceWebViewClient
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackPartnerEventTopicData
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil
import com.vallavel.alliance.ui.views.ads.Ad
import com.vallavel.alliance.ui.views.nativebridge.NativeBridgeWebView

import kotlinx.coroutines.launch

import timber.log.Timber

open class AllianceWebViewFragment : BaseWebviewFragment(), Trackable {

    /**
     * Null when the "mediaType" argument is absent or not recognised, so url() falls back to
     * MediaType.article.
     */
    protected var mMediaType: MediaType? = null
    /**
     * Lowercased "model_type" from the component; when set, url() loads a content object and
     * trackViewed skips the plain screen view.
     */
    protected var mModelType: String? = null
    /**
     * Set only after url() successfully loads its content object; stays null when the load returns
     * nothing.
     */
    protected var mContentObject: IContent? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = bundleOf()): AllianceWebViewFragment {
            return AllianceWebViewFragment().apply {
                this.arguments = args
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview_alliance
    }

    override fun handleArguments() {
        super.handleArguments()

        arguments?.let { args ->
            args.getString("mediaType")?.let { mt ->
                mMediaType = MediaType.safeValueOf(mt)
                // Maps an unrecognised value to null, so downstream code treats it like a missing
                // argument.
                if (mMediaType == MediaType.UNKNOWN__) {
                    mMediaType = null
                }
            }
        }
    }

    override fun setupExtras() {
        super.setupExtras()

        WebViewUtil.addTrackingHandlers(mWebView as? NativeBridgeWebView)
        // Partner events sent from the page over the native bridge are forwarded to
        // trackPartnerEvent.
        WebViewUtil.addTrackingPartnerEventHandler(mWebView as? NativeBridgeWebView) {
            trackPartnerEvent(it)
        }
    }

    override fun loadAdDetails(adConfigComponent: Component): Ad? {
        // An ad needs both the ad unit path and an ad slot from the web view component
        val adUnitId = adConfigComponent.getStringConfiguration("ad_unit_path") ?: return null
        val adSlot = Ad.getAdSlotFromComponent(mWebviewComponent) ?: return null

        // Null when no "id" argument was given, so the ad is generated without a content id.
        val contentId = arguments?.getString("id", null)

        return Ad.generateAd(adUnitId, adSlot, mWebviewComponent?.trackingName, contentId, "ad_config.footer_ad_background")
    }

    override fun addAdditionalQueryToUri(url: String): Uri {
        val destinationUrl = url.toUri()
        return addAdditionalQueryToUri(destinationUrl)
    }

    /**
     * Applies the language code parameter first, then wraps that result with the user tags
     * parameter, so both end up on the returned Uri.
     */
    override fun addAdditionalQueryToUri(uri: Uri): Uri {
        // Apply extras to URL
        return UriProvider.addUserTagsParam(
            UriProvider.addLanguageCodeParam(uri, LanguageProvider.getCurrentLanguage())
        )
    }

    override fun setupWebViewClient() {
        mWebView?.let { w ->
            w.webViewClient = if (CoreModule.env.includes.oneTrust) {
                object : AllianceOneTrustWebViewClient(
                    mForceClicksOutOfApp,
                    mShouldShowNavigation,
                    mParentViewPager,
                    trackingName = mWebviewComponent?.trackingName
                ) {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        this@AllianceWebViewFragment.pageFinished(url)
                        // Re-dispatches window insets once the page has finished, so the loaded
                        // content is laid out against the current insets.
                        view?.requestApplyInsets()
                    }
                }
            } else {
                object : AllianceWebViewClient(
                    mForceClicksOutOfApp,
                    mShouldShowNavigation,
                    mParentViewPager,
                    mTrackingName = mWebviewComponent?.trackingName
                ) {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        this@AllianceWebViewFragment.pageFinished(url)
                        view?.requestApplyInsets()
                    }
                }
            }
        }
    }

    override fun pageFinished(url: String?) {
        // Set on every finished page, not just the first.
        hasLoadedInitialUrl = true
    }

    override fun handleUrlLoad(url: String?) {
        url(url)
    }

    /**
     * The coroutine runs in lifecycleScope, so a pending model load is cancelled with the
     * fragment's lifecycle. If the load returns null, a toast is shown and nothing is loaded.
     */
    override fun url(url: String?) {
        mModelType?.let { modelType ->
            lifecycleScope.launch {
                // Load any target object data before loading the webview
                val contextObject: IContent? = DataProvider.loadModelObject(
                    modelType,
                    arguments?.getString("id", null),
                    mMediaType ?: MediaType.article,
                    ComponentUtil.getPersonTypeFromComponent(mWebviewComponent),
                    arguments?.getString("entity_id", null) ?: "",
                    arguments?.getString("team_code", null),
                    arguments?.getString("league_code", null))
                if (contextObject != null) {
                    // Set the resolved model object
                    mContentObject = contextObject

                    // Placeholder keys are "user" and the lowercased model type. For example, a
                    // model type of "article" exposes the loaded object under the key "article".
                    mInitialUrl = ReflectionUtil.resolveParametersInString(url, mutableMapOf(
                            Pair("user", UserProvider.user),
                            Pair(modelType.lowercase(), contextObject)
                    ))

                    checkTransformsAndLoad(mInitialUrl)

                    CoreModule.viewStateManager.updateCurrentContentItem(mContentObject)
                    WebViewUtil.trackAllianceWebView(mWebviewComponent,  mContentObject, getParentComponentTrackingName())
                } else {
                    // If the fragment is no longer attached to an activity, no toast is shown.
                    activity?.runOnUiThread(java.lang.Runnable {
                        Toast.makeText(
                            context, R.string.content_request_failed,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    })
                }
            }
        } ?: run {
            // No model type, resolve the URL against the user and persona only
            mInitialUrl = ReflectionUtil.resolveParametersInString(url, mutableMapOf(
                Pair("user", UserProvider.user),
                Pair("persona", AppPersonaProvider.currentPersona),
            ))
            checkTransformsAndLoad(mInitialUrl)
        }
    }

    override fun loadComponentForWebView() {
        super.loadComponentForWebView()
        // An absent model_type leaves any earlier mModelType in place, which makes url() take the
        // user-and-persona branch.
        mWebviewComponent?.getStringConfigurationOrNull("model_type")?.let {
            mModelType = it.lowercase()
        }

        // The component's web link replaces whatever mInitialUrl the base class set, but only when
        // the link is present.
        mWebviewComponent?.webLink?.let {
            mInitialUrl = it
        }
    }

    override fun trackViewed() {
        // The screen view fires only for a leaf fragment that has a tracking name and no model
        // type. Model-typed pages are tracked through WebViewUtil.trackAllianceWebView after their
        // content loads.
        if (!mHasChildrenFragments && mWebviewComponent?.trackingName != null && mModelType.isNullOrEmpty()) {
            // Pages with a model type are tracked once their content has loaded
            TrackingManager.track(
                ScreenViewed(
                    mWebviewComponent?.trackingName,
                    component = mWebviewComponent,
                    analyticsDetail = mWebviewComponent?.analyticsDetail,
                    containerName = getParentComponentTrackingName()
                )
            )

            mHasTracked = true
        }
    }

    override fun checkTransformsAndLoad(url: String?) {
        // URLs on the Adobe identity domain go through the URL interceptor before loading
        val adobeIdentityDomain = ResourceProvider.getString("ADOBE_IDENTITY_DOMAIN")
        // The domain and the URL must both be non-empty, and the match is a plain substring test
        // on the URL.
        if (!adobeIdentityDomain.isNullOrEmpty() && !url.isNullOrEmpty() && url.contains(adobeIdentityDomain)) {
            // The transform result arrives in a callback and is posted onto the web view. If
            // mWebView is null by then, the transformed URL is not loaded.
            UrlInterceptor.transform(url) { newUrl ->
                mWebView?.post {
                    // Calls the base class url(), not this class's override, so the
                    // already-resolved URL is not resolved again and does not re-enter
                    // checkTransformsAndLoad.
                    super.url(
                        newUrl,
                    )
                }
            }
        } else {
            super.url(url)
        }
    }

    private fun trackPartnerEvent(inData: TrackPartnerEventTopicData.In) {

        if (mWebviewComponent != null) {
            Timber.d("trackPartnerEvent: bridge analytics event: ${inData.event_name}, partner: ${inData.partner_name}")

            val mapping =
                mWebviewComponent?.getMapConfigurationForTracking("inbound_analytics_mapping")
            // Maps the inbound event name and parameters through the component's
            // "inbound_analytics_mapping" and partner tag. A null result means no event is fired.
            val event = evaluate(
                inData.event_name.orEmpty(),
                inData.parameters as Map<String, Any>,
                mapping,
                mWebviewComponent?.getStringConfiguration("partner_tag"),
                AnalyticsLogging(true, AnalyticsDirection.INBOUND)
            )
            if (event != null) {
                val genericEvent = GenericEvent(
                    event.event,
                    mWebviewComponent?.getStringConfiguration("partner_tag"),
                    event.parameters
                )
                fireTracking(genericEvent)
            }
        } else {
            // Events arriving before the component is loaded are only logged and then dropped.
            Timber.d("trackPartnerEvent: component not set")
        }
    }
}
