/*
 * Extends AllianceWebViewClient so that the privacy consent string from AlliancePrivacyUtil runs
 * as JavaScript in the WebView each time a page starts loading and whenever a link is kept
 * internal. Links are otherwise routed in the parent's order: tab switch, then external app, then
 * internal load, then a separate WebView screen.
 */
package com.vallavel.alliance.ui.fragments.webview.helpers

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.ui.views.widgets.AllianceViewPager

open class AllianceOneTrustWebViewClient(
    forceOutOfApp: Boolean   = false,
    showBrowserBar: Boolean  = false,
    viewPager: AllianceViewPager? = null,
    hasUpNavigation: Boolean = false,
    trackingName: String?    = null
) : AllianceWebViewClient(
    mForceOutOfApp = forceOutOfApp,
    mShowBrowserBar = showBrowserBar,
    mViewPager = viewPager,
    mHasUpNavigation = hasUpNavigation,
    mTrackingName = trackingName
) {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Consent is injected before the parent handles the page start.
        sendConsentToWebView(view)
        super.onPageStarted(view, url, favicon)
    }

    /**
     * This repeats the parent's decision chain instead of calling super so that consent can be
     * sent in the keep-internal branch, which means any change to the parent's order must also be
     * copied here.
     */
    override fun allianceShouldOverrideUrlLoading(view: WebView, uri: Uri, isRedirect: Boolean): Boolean {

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
            // Send consent to the webview before the url loads internally
            sendConsentToWebView(view)
            return false
        }

        if (shouldAlwaysPopInternalBrowser(view, uri, isRedirect)) {
            view.stopLoading()
            launchWebviewIntent(view.context, uri)
            return true
        }

        return false
    }

    private fun sendConsentToWebView(view: WebView?) {
        val consentPrefs = AlliancePrivacyUtil.getPrivacyString()
        // A null view is skipped, and because the result callback is null the script's return
        // value is discarded.
        view?.evaluateJavascript("javascript:$consentPrefs", null)
    }
}
