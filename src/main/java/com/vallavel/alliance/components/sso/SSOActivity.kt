/*
 * Shows a single sign on pitch and, when either button is pressed, passes that button's configured
 * deep link to the SSO provider's login flow and then closes. If loadComponent finds no component,
 * the activity finishes straight away. Both button handlers call one helper, which builds the
 * login bundle and copies the route and media ids from the launching intent.
 */
package com.vallavel.alliance.components.sso

import android.os.Bundle

import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.ui.activities.pitch.PitchActivity

import timber.log.Timber

/**
 * Single Sign On Pitch
 */
class SSOActivity : PitchActivity() {
    override fun getComponentLookupKey(): String = "sso_pitch"

    override fun loadComponent() {
        super.loadComponent()

        // This check runs after the parent load, so a missing component ends the activity.
        if (mComponent == null) {
            Timber.w("User attempted to load SSOPitch but component didn't exist")
            finish()
        }
    }

    override fun handlePrimaryButtonPress() {
        // A missing component or config gives a null deep link, which still launches login, just
        // without the legacy flag.
        launchSSO(mComponent?.getStringConfiguration("primary_button_deep_link"))
    }

    override fun handleSecondaryButtonPress() {
        launchSSO(mComponent?.getStringConfiguration("secondary_button_deep_link"))
    }

    private fun launchSSO(deeplink: String?) {
        val bundle = Bundle()
        bundle.putString("force_initial_deeplink", deeplink)
        bundle.putString("sso", "false")

        // Check if this is a legacy SSO provider deeplink
        if (deeplink != null && isLegacySSOProvider(deeplink)) {
            bundle.putString("is_legacy_flow", "true")
        }
        // The route is passed on under a different key, and extras that are absent add nothing.
        intent.extras?.getString("route_url")?.let { bundle.putString("destination_url", it) }
        intent.extras?.getString("media_id")?.let { bundle.putString("media_id", it) }

        SSOProvider.ssoAuthProvider.launchLogin(
            context = this,
            args = bundle
        )

        finish()
    }

    /**
     * Check if the deeplink is for a legacy SSO provider
     */
    private fun isLegacySSOProvider(deeplink: String): Boolean {
        // These are plain substring checks, so a link containing any of these words anywhere
        // counts as legacy.
        return deeplink.contains("axs") ||
                deeplink.contains("ignite") ||
                deeplink.contains("cleeng") ||
                deeplink.contains("seatgeek")
    }
}
