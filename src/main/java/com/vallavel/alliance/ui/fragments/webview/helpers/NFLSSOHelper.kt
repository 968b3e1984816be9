package com.vallavel.alliance.ui.fragments.webview.helpers

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import com.vallavel.alliance.sys.auth.OAuthHelper
import com.vallavel.alliance.sys.auth.data.NFLJSResponse
import com.vallavel.alliance.sys.auth.data.NflEventType
import com.vallavel.alliance.sys.auth.data.OAuthConfig
import com.vallavel.alliance.sys.auth.interfaces.IWebViewSSOHelper
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.ui.fragments.webview.jsinterfaces.NflSSOWebInterface
import com.google.gson.Gson
import timber.log.Timber

/**
 * Configures the NFL SSO JS Interface on a WebView
 */
class NFLSSOHelper (webview: WebView?, context: Context? = null, config: OAuthConfig? = null) : IWebViewSSOHelper {
    override var currentConfig: OAuthConfig? = null
    override var mWebView: WebView? = webview
    override var mContext: Context? = context
    override var config: OAuthConfig? = config

    /**
     * Setup JS Interface for the WebView
     */
    override fun setupJSInterface() {

        // Logout uses this snapshot of config, taken when the interface is set up.
        currentConfig = config

        // Exposed to page JavaScript as "NflPartnerNativeApplication". Each call passes a JSON
        // string that is parsed into an NFLJSResponse.
        mWebView?.addJavascriptInterface(
            NflSSOWebInterface { eventName ->

                mWebView?.post {

                    try {

                        val gson = Gson()
                        // Malformed JSON, or any exception raised while handling the event, is
                        // only logged as a warning and the event is dropped.
                        val response = gson.fromJson(eventName, NFLJSResponse::class.java)

                        // Since this gets called on an interface thread, we need to post a message
                        // to the runnable for execution on the Main thread.
                        handleNflEvent(mWebView?.context, response.type)
                    } catch (e: Exception) {

                        Timber.w("Unhandled JS Event ${e.message}")
                    }
                }
            }, "NflPartnerNativeApplication"
        )

    }

    /**
     * Handle JS web events for NFL Web View
     */
    private fun handleNflEvent(context: Context?, event: NflEventType) {

        Timber.i("NFL SSO Webview Event ${event.name}")
        when(event) {

            // Logout and account deletion both log out of "nfl_id". Only logout also sends the
            // LogStash event.
            NflEventType.LOGOUT_SUCCESS -> {

                logout("nfl_id")
                Timber.i("NFL SSO Logout Success")

                LogStash.v(
                    "NFL SSO Logout Success",
                    "NFLSSOHelper.kt",
                    event = "user_logged_out",
                    service = "auth.oauth"
                )
            }

            // Refresh the logged in provider's data after an account update
            NflEventType.ACCOUNT_UPDATED -> {

                // Without a config the refresh is skipped.
                config?.let {
                    OAuthHelper.refreshDataForLoggedInProviderWithCallback(it) {

                        Timber.i("NFL SSO Webview Refresh Complete")
                    }
                }
            }

            // Destroying the session is only logged; the session is kept
            NflEventType.DESTROY_SESSION -> {

                Timber.i("NFL SSO Webview Destroy Session")
            }

            // Account deletion logs out of the NFL provider
            NflEventType.ACCOUNT_DELETED -> {

                Timber.i("NFL SSO Webview Account Deleted")
                logout("nfl_id")
            }
            else -> {

                Timber.i("NFL SSO Webview Else Event ${event.name}")
            }
        }
    }

    /**
     * Logs out of the given provider and clears the WebView cookies
     */
    private fun logout(provider: String) {

        // Without a context nothing happens, and the cookies are kept.
        mContext?.let {
            OAuthHelper.logout(it, provider, currentConfig)

            // Cookie removal is asynchronous. The flush in the callback persists the result after
            // removal finishes, while the outer flush runs immediately.
            CookieManager.getInstance().removeAllCookies {

                Timber.i("Cookies Cleared")
                CookieManager.getInstance().flush()
            }

            CookieManager.getInstance().flush()
        }
    }
}
