/*
 * Runs the pitch screen's lifecycle and its button behaviour, leaving layout to subclasses.
 * onCreate loads the component for the subclass's lookup key, lets the subclass bind its layout,
 * pads for system insets on Android 15 and later, then builds one or two buttons from the
 * component's configuration. A button press reads a deep link from the component: links with an
 * sso query other than sso=true start OAuthActivity with that config id, and all other links go
 * through RoutingProvider. The primary, secondary and close handlers all finish the activity,
 * while the skip and terms hooks only log unless overridden.
 */
package com.vallavel.alliance.ui.activities.pitch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.auth.OAuthActivity
import com.vallavel.alliance.sys.auth.OAuthConfigProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.util.DesignUtils
import com.vallavel.alliance.sys.util.DeviceUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.ButtonUtil
import timber.log.Timber

/**
 * Class that represents a pitch activity.
 */
abstract class PitchActivityBase: AppCompatActivity() {
    /**
     * Shared by the subclass bindings and every handler; every read uses a safe call, so a null
     * component makes each configuration lookup yield null.
     */
    var mComponent: Component? = null


    /* region Lifecycle events */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Order matters: setupBindings reads mComponent, and generateButtons must run last because
        // addButtonToContainer uses the subclass's binding.
        loadComponent()
        setupBindings()

        // apply window insets to prevent this layout from going edge-to-edge
        if (DeviceUtil.isAtLeastAndroidVersion(35)) setupInsets()

        generateButtons()
    }

    /**
     * we need to apply the appropriate window insets to prevent this layout from going edge-to-edge
     */
    private fun setupInsets() {
        val view = findViewById<LinearLayout>(R.id.onboarding_scrollable_layout)
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
                val systemBarsInsets =
                    insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or
                                WindowInsetsCompat.Type.displayCutout() or
                                WindowInsetsCompat.Type.navigationBars()
                    )
                // Only top and bottom padding follow the insets, and horizontal padding is reset
                // to zero; returning the insets unconsumed leaves them available to child views.
                v.setPadding(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
                insets
            }
        }
    }

    /* endregion */


    /* region Abstract methods */

    abstract fun setupBindings()
    abstract fun addButtonToContainer(button: TextView?)
    abstract fun getComponentLookupKey(): String

    /* endregion */

    /* region Open methods to override */

    open fun loadComponent() {
        // The key comes from the subclass's getComponentLookupKey; override this to obtain the
        // component another way.
        mComponent = ComponentProvider.releaseComponent(getComponentLookupKey())
    }

    open fun generateButtons() {
        val pitchActivity = this
        // The primary button is always created and added, even when no primary button
        // configuration exists.
        val primaryButton = ButtonUtil.createStyledOnboardingButton(pitchActivity, mComponent, "primary_button") {
            handlePrimaryButtonPress()
        }

        // if there is a secondary button, add a small gap between the primary and the secondary button
        if (mComponent?.getStringConfigurationOrNull("secondary_button_text") != null) {
            val secondaryButton = ButtonUtil.createStyledOnboardingButton(pitchActivity, mComponent, "secondary_button") {
                handleSecondaryButtonPress()
            }

            ((primaryButton.layoutParams) as? LinearLayout.LayoutParams)
                ?.apply {
                    marginEnd = DesignUtils.dpToPx(4f, resources)
                }

            ((secondaryButton.layoutParams) as? LinearLayout.LayoutParams)
                ?.apply {
                    marginStart = DesignUtils.dpToPx(4f, resources)
                }

            // The primary button is added first, so it comes before the secondary one in the
            // container.
            addButtonToContainer(primaryButton)
            addButtonToContainer(secondaryButton)
        }
        else {
            addButtonToContainer(primaryButton)
        }
    }

    open fun handlePrimaryButtonPress() {
        val deepLink = mComponent?.getStringConfigurationOrNull("primary_button_deep_link")
        // Query check: "x?sso=abc" goes to OAuth, while "x?sso=true" is routed normally.
        if (deepLink != null && hasSsoQuery(deepLink) && !deepLink.contains("sso=true")) {
            handleSSOOAuthButtonPress(deepLink)
        } else {
            // This re-reads the configuration instead of reusing deepLink, so here the value is
            // null when no link is configured.
            mComponent?.getStringConfigurationOrNull("primary_button_deep_link").let {
                RoutingProvider.launchDeepLink(this@PitchActivityBase, it)
            }
            finish()
        }
    }

    open fun handleSecondaryButtonPress() {
        val deepLink = mComponent?.getStringConfigurationOrNull("secondary_button_deep_link")
        // Same routing rule as the primary button, applied to the secondary button's keys.
        if (deepLink != null && hasSsoQuery(deepLink) && !deepLink.contains("sso=true")) {
            handleSSOOAuthButtonPress(deepLink)
        } else {
            mComponent?.getStringConfigurationOrNull("secondary_button_deep_link").let {
                RoutingProvider.launchDeepLink(this@PitchActivityBase, it)
            }
            finish()
        }
    }

    private fun hasSsoQuery(deepLink: String): Boolean =
        try {
            // getQueryParameter throws on opaque URIs such as "mailto:a", and the catch turns that
            // into false, so such links are routed normally.
            Uri.parse(deepLink).getQueryParameter("sso") != null
        } catch (e: Exception) {
            false
        }

    private fun handleSSOOAuthButtonPress(deepLink: String) {
        // The bundle carries the raw link, the config id as oauth_guid, and the config's provider,
        // which is null when OAuthConfigProvider finds no config for the id.
        val bundle = bundleOf()
        bundle.putString("original_uri", deepLink)
        try {
            val parsedUri = Uri.parse(deepLink)
            // The sso query value is the OAuth config id.
            val id = parsedUri.getQueryParameter("sso")
            if (id != null) {
                val oauthConfig = OAuthConfigProvider.getOAuthConfig(id)
                bundle.putString("oauth_guid", id)
                bundle.putString("provider", oauthConfig?.provider)

                val intent = Intent(this, OAuthActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.e("There was an error with the SSO button press", e)
        }
        // Runs whether or not OAuthActivity was started, so after an exception the screen closes
        // with nothing launched.
        finish()
    }

    open fun handleSkipPress() {
        // These default hooks only log; subclasses override them to act on skip or terms presses.
        Timber.v("pitch maybe later pressed")
    }

    open fun handleTermsSkipPress(termsLink: String? = null) {
        Timber.v("pitch terms pressed")
    }

    /**
     * Helper function to launch the initial deep link when this is the task root and finish the current activity
     */
    open fun handleClosePress() {
        launchInitialDeepLinkIfRoot()
        finish()
    }

    private fun launchInitialDeepLinkIfRoot() {
        // Only the root of its task launches a destination; otherwise finishing simply reveals the
        // activity beneath it. The target is the persona's initialDeepLink, or else the first menu
        // item's deep link.
        if (isTaskRoot) {
            AppPersonaProvider.getAppAndPersona { _, _ ->
                PackageUtils.safeLaunchUrl(
                        this,
                        AppPersonaProvider.currentPersona.initialDeepLink
                                ?: AppPersonaProvider.currentPersona.menu.menuItems.firstOrNull()?.deepLink
                )
            }
        }
    }

    /* endregion */
}
