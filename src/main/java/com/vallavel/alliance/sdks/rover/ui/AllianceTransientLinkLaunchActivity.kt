package com.vallavel.alliance.sdks.rover.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.removeTrackingParams
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.providers.UriQueryParamInterceptor
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import io.rover.sdk.core.routing.TransientLinkLaunchActivity
import timber.log.Timber

/**
 * AllianceTransientLinkLaunchActivity is a transient activity that checks to see
 * if the app has loaded. If the app has not loaded then the splash screen is displayed.
 */
class AllianceTransientLinkLaunchActivity : TransientLinkLaunchActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Check to see if the app has loaded. If not then display the splash screen.
        if (!CoreModule.hasAppLoaded()) {
            val splashScreenIntent = Intent(this, SplashComposeActivity::class.java)
            // The splash screen gets the original link as a string extra so it can route to it
            // once the app has loaded.
            splashScreenIntent.putExtra("force_initial_deeplink", intent.data.toString())

            // Replace the original link before handing off to the superclass
            intent = Intent(Intent.ACTION_VIEW)
            // The superclass still runs onCreate, but it sees a bare VIEW intent with no link, so
            // it does not act on the original one.
            super.onCreate(savedInstanceState)
            startActivity(splashScreenIntent)
            // This activity only hands off to the splash screen; finishing it keeps it off the
            // back stack.
            finish()
            return
        }

        CrashlyticsUtil.log("Launching Rover Experience Transient Link with uri ${intent.data}")
        try {
            // Click tracking sees the link with its tracking parameters, before they are stripped
            // further down.
            RoutingProvider.getInstance().handleClickTracking(Uri.parse(intent.data.toString()))
        } catch (e: Exception) {
            Timber.w(e, "Could not handle click tracking for ${intent?.data?.toString()}")
        }

        // Apply the query param intercepts before the tracking params are stripped.
        intent.data?.let { uri ->
            UriQueryParamInterceptor.handleIntercepts(uri)
        }

        // reset the current component in the view state manager
        CoreModule.viewStateManager.updateCurrentComponent(null)
        // strip tracking parameters from the link
        val releaseUrl = intent.data.removeTrackingParams()

        // Replace the intent with the cleaned link before handing off to the superclass
        intent = Intent(Intent.ACTION_VIEW, releaseUrl)
        // From here the superclass only ever sees the cleaned link.
        super.onCreate(savedInstanceState)
    }
}
