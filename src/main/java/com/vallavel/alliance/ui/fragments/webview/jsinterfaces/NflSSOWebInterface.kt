/*
 * Exposes three page-callable methods to a WebView's JavaScript, each of which logs the call and
 * forwards one string to the single onEvent callback.
 */
package com.vallavel.alliance.ui.fragments.webview.jsinterfaces

import android.webkit.JavascriptInterface
import timber.log.Timber

class NflSSOWebInterface(private val onEvent: (String) -> Unit) {

    @JavascriptInterface
    fun onNFLIDLogout() {
        Timber.d("NFLSSOHelper -  NFLWebInterface Logout triggered directly")
        // Unlike the other two methods, this one sends a fixed JSON event string rather than
        // passing a page-supplied value through.
        onEvent("{\"type\":\"nflid-logout-success\"}")
    }

    @JavascriptInterface
    fun onNFLSSOEvent(eventName: String) {
        Timber.d("NFLSSOHelper - NFLWebInterface event received $eventName")
                onEvent(eventName)
            }

    @JavascriptInterface
    fun postMessage(value: String) {
        Timber.d("NFLSSOHelper - NFLWebInterface event received via postMessage $value")

        onEvent(value)
    }
}
