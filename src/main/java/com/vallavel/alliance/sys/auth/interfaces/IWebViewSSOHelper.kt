/*
 * Describes a helper that holds a WebView, a context and two OAuth configs, and sets up a
 * JavaScript interface.
 */
package com.vallavel.alliance.sys.auth.interfaces

import android.content.Context
import android.webkit.WebView

import com.vallavel.alliance.sys.auth.data.OAuthConfig

interface IWebViewSSOHelper {
    var mWebView: WebView?
    var mContext: Context?
    var config: OAuthConfig?
    var currentConfig: OAuthConfig?

    fun setupJSInterface()
}
