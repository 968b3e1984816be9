/*
 * Entry activity for incoming app links that shows no UI and finishes in onCreate. It classifies
 * the link by host, then takes one of two paths. If the app is already loaded, it forwards the
 * link to FanCatchProvider once AppPersonaProvider reports back. If not, it restarts through
 * SplashComposeActivity with the link in the force_initial_deeplink extra.
 */
package com.vallavel.alliance.sys.fancatch

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.asAnyMap
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.UriQueryParamInterceptor
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity

class FanCatchRoutingActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val isFanCatch = detectIfFanCatch(intent.data)

        // serviceGroup ends up equal to serviceType in both cases: Fancatch for a recognised host,
        // otherwise UURL.
        val serviceType = if (isFanCatch) "Fancatch" else "UURL"
        val serviceGroup = if (isFanCatch) "Fancatch" else serviceType

        if (CoreModule.hasAppLoaded()) {
            // Link handling waits for this callback, and both of its arguments are ignored.
            AppPersonaProvider.getAppAndPersona { _, _ ->

                this.intent?.data?.let { url ->
                    LogStash.i(
                        "Detected Universal Link: ${intent.data}",
                        "FanCatchRoutingActivity.kt",
                        "onCreate",
                        serviceType,
                        "deeplink_detected",
                        serviceGroup,
                        extraData = mapOf(
                            "fancatch_link" to intent.data,
                            "fancatch_token" to intent.data?.path,
                        ).asAnyMap
                    )

                    // Query parameter intercepts run before the link is resolved.
                    UriQueryParamInterceptor.handleIntercepts(url)
                    FanCatchProvider.loadFancatchJSON(this, url, serviceType, serviceGroup)

                } ?: run {
                    LogStash.w(
                        "FanCatchRoutingActivity loaded but there was no URI",
                        "FanCatchRoutingActivity.kt",
                        "onCreate",
                        serviceType,
                        "deeplink_routed",
                        serviceGroup
                    )
                }
            }

        } else {
            LogStash.i(
                "App Opened from URL",
                "FanCatchRoutingActivity.kt",
                "onCreate",
                serviceType,
                "App Open",
                serviceGroup,
                extraData = mapOf(
                    "fancatch_link" to intent.data,
                )
            )

            // A missing intent.data is passed as the string null, because toString is called on
            // the nullable value.
            val launchIntent = Intent(this, SplashComposeActivity::class.java).apply {
                this.putExtra("force_initial_deeplink", intent.data.toString())
            }
            startActivity(launchIntent)
        }

        // Runs in both branches without waiting for the persona callback.
        finish()
    }

    private fun detectIfFanCatch(intentData: Uri?): Boolean {
        return intentData?.host?.let {
            val universalLinkUrl = this.resources.getString(R.string.LINK_BUILDER_UNIVERSAL_URL)
            universalLinkUrl.contains(other = it, ignoreCase = true)
        } ?: false
    }
}
