/*
 * Decides where a link tapped in an app WebView goes: to a view pager tab, to an external app
 * through ACTION_VIEW, into the same WebView, or to a new WebView screen opened by an open-webview
 * deeplink. Both shouldOverrideUrlLoading overloads lead into allianceShouldOverrideUrlLoading,
 * which asks the open predicate methods in a fixed order and stops at the first match. The
 * constructor flags and mViewPager steer those predicates. mTrackingName is added to deeplinks for
 * components that are not top-level persona menu entries, and subclasses can override any step.
 */
package com.vallavel.alliance.ui.fragments.webview.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.forceClicksOutOfApp
import com.vallavel.alliance.sys.providers.isModalDeeplink
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.views.widgets.AllianceViewPager

open class AllianceWebViewClient(
    protected val mForceOutOfApp: Boolean = false,
    protected val mShowBrowserBar: Boolean = false,
    protected val mViewPager: AllianceViewPager? = null,
    protected val mHasUpNavigation: Boolean = false,
    protected val mTrackingName: String? = null
) : WebViewClient() {

    @Deprecated("This method is no longer being used in Android 7+")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val parsedUri = Uri.parse(url)
        return allianceShouldOverrideUrlLoading(view, parsedUri)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val parsedUri = request.url
        val isRedirect = request.isRedirect
        return allianceShouldOverrideUrlLoading(view, parsedUri, isRedirect)
    }

    open fun allianceShouldOverrideUrlLoading(view: WebView, uri: Uri): Boolean {
        return allianceShouldOverrideUrlLoading(view, uri, false)
    }

    /**
     * Returning true means the client took over and the WebView does not load the link, while
     * false lets the WebView load it. For example, with mForceOutOfApp false, an https link that
     * is not a modal deeplink, has no .pdf and is not forced out fails every pop-out check and
     * passes shouldAlwaysKeepInternal, so it loads in place. shouldAlwaysPopInternalBrowser is
     * therefore only reached for modal deeplinks or when mForceOutOfApp is true.
     */
    open fun allianceShouldOverrideUrlLoading(view: WebView, uri: Uri, isRedirect: Boolean): Boolean {
        if (mViewPager?.shouldSwitchTabsToUri(uri) == true) {
            view.stopLoading()
            mViewPager.setToUriPosition(uri)
            return true
        }

        if (shouldAlwaysPopOut(view.context, uri, isRedirect)) {
            view.stopLoading()
            sendExternalIntent(view.context, uri)
            return true
        }

        if (shouldAlwaysKeepInternal(view.context, uri, isRedirect)) {
            return false
        }

        if (shouldAlwaysPopInternalBrowser(view, uri, isRedirect)) {
            view.stopLoading()
            launchWebviewIntent(view.context, uri)
            return true
        }

        return false
    }

    open fun shouldAlwaysPopOut(context: Context?, uri: Uri, isRedirect: Boolean): Boolean {
        context ?: return false

        val uriString: String = uri.toString()

        when {
            // Order matters here: redirects never leave the app, forceClicksOutOfApp wins over a
            // modal deeplink, and a modal deeplink stays in the app even when mForceOutOfApp is
            // set.
            isRedirect -> return false
            uri.scheme == context.getString(R.string.ALLIANCE_INTERNAL_URL_SCHEME) -> return true
            uri.scheme == ResourceProvider.getString(
                "ROVER_URL_SCHEME",
                "rv-ignore"
            ) -> return true
            uri.scheme == "tel" -> return true
            uri.scheme == "mailto" -> return true
            uri.scheme == "sms" || uri.scheme == "smsto" -> return true
            uri.scheme == "intent" -> return true
            // This matches .pdf anywhere in the full string, including path segments and query
            // values.
            uriString.contains(".pdf") -> return true
            uri.forceClicksOutOfApp() -> return true
            uri.isModalDeeplink() -> return false
            mForceOutOfApp -> return true
        }

        return false
    }

    open fun shouldAlwaysKeepInternal(context: Context?, uri: Uri, isRedirect: Boolean): Boolean {
        // The result depends only on the uri and mForceOutOfApp; context and isRedirect are
        // ignored.
        return when {
            uri.isModalDeeplink() -> false
            !mForceOutOfApp -> true
            else -> false
        }
    }

    open fun shouldAlwaysPopInternalBrowser(view: WebView, uri: Uri, isRedirect: Boolean): Boolean {
        return when {
            isRedirect -> false
            uri.isModalDeeplink() -> true
            // A link to the page already shown stays in place, and the host checks below are
            // substring matches, so any host containing those names is kept.
            view.url == uri.toString() -> false
            uri.host?.contains("platformhost.example") == true -> false
            uri.host?.contains("contenthost.example") == true -> false
            uri.host?.contains("datahost.example") == true -> false
            uri.host?.contains("youtube") == true -> false
            uri.host?.contains("ticketmaster") == true -> false
            mShowBrowserBar -> false
            mHasUpNavigation -> false
            else -> true
        }
    }

    open fun sendExternalIntent(context: Context, uri: Uri) {
        var safeUri = uri

        // Placeholders are resolved only in the uri that gets launched; the host and scheme checks
        // below still read the original uri.
        if (ReflectionUtil.needToResolveParameters(uri.toString()).first) {
            safeUri = UriProvider.parseUri(uri)
        }

        val host = uri.host ?: ""

        // Internal-scheme links to components outside the persona menu are marked as detail
        // screens and carry the parent tracking name.
        if (uri.scheme == CoreModule.env.appParameters.internalUrlScheme
            && !isComponentTopLevel(host, uri)
        ) {
            safeUri = UriProvider.addIsDetailQueryParam(safeUri)
            safeUri = UriProvider.addParentComponentTrackingNameQueryParam(safeUri, mTrackingName)
        }

        PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, safeUri))
    }

    open fun launchWebviewIntent(context: Context, uri: Uri) {
        var openWebviewUri = UriProvider.createOpenWebviewDeeplink(uri)

        val host = uri.host ?: ""
        // Only the parent tracking name is added here, not the detail flag that sendExternalIntent
        // adds.
        if (!isComponentTopLevel(host, uri)) {
            openWebviewUri = UriProvider.addParentComponentTrackingNameQueryParam(
                openWebviewUri,
                mTrackingName
            )
        }

        context.startActivity(Intent(Intent.ACTION_VIEW, openWebviewUri))
    }

    private fun isComponentTopLevel(host: String, uri: Uri): Boolean {
        val menuComponentLookupKeys = AppPersonaProvider.currentPersona.menuComponentLookupKeys

        // For these hosts the target component is named in query parameters. For example, a uri
        // with host open_webview and link=news counts as top level when the persona menu keys
        // include news.
        if (host == "open_webview" || host == "open_alliance_webview") {
            val componentLookupKey = uri.getQueryParameter("component_lookup_key")
            val link = uri.getQueryParameter("link")

            return menuComponentLookupKeys.contains(componentLookupKey) ||
                menuComponentLookupKeys.contains(link)
        }

        return menuComponentLookupKeys.contains(host)
    }
}
