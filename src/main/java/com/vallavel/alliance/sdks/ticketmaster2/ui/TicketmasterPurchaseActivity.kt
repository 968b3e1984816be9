/*
 * Shows the ticket purchase screen for one event, using the TMPurchase SDK. onCreate sets up the
 * layout, the action bar and back handling, then waits for the persona before it reads the config
 * components and builds the purchase fragment. Each setting comes from intent extras, the
 * event-detail component, the config component or CoreModule defaults. The purchase bundle is
 * fetched in a lifecycle coroutine, and only then is the SDK fragment created by the factory
 * installed on the fragment manager. Back presses always finish the activity; if it is the task
 * root, the persona's initial deep link is opened first.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePurchaseNavigationListener
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePurchaseUserAnalyticsListener
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.foundation.entity.toTMAuthenticationColors
import com.dranotix.purchase.TMPurchase
import com.dranotix.purchase.TMPurchaseFragmentFactory
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import kotlinx.coroutines.launch

class TicketmasterPurchaseActivity : AppCompatActivity() {
    /**
     * Event-detail component, used as the fallback source for the event id, market domain,
     * came_from and display flags; it stays null until loadComponents runs.
     */
    private var mInitialComponent: Component? = null
    /**
     * Ignite config component, with the persona variant preferred over the release one; it
     * supplies overrides for the API key, market domain and display name.
     */
    private var mTMConfigComponent: Component? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ticketmaster_details)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The callback is enabled from creation and tied to this activity's lifecycle, so every
        // back press goes to handleBackPressed instead of the default behaviour.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })

        AppPersonaProvider.getAppAndPersona { _, _ ->
            //delay instantiating the component until the persona is loaded
            //otherwise this will load the full and not the persona version
            loadComponents()
            // This must run after loadComponents, because fragment setup reads both component
            // fields; while they are null, each lookup falls back to extras or CoreModule env
            // values.
            loadPurchaseDetailFragment()
        }
    }

    private fun loadComponents() {
        //See if we have a persona version of the config, if we do and want to use one overload it here:
        mTMConfigComponent = (ComponentProvider.personaComponent("ticketmaster_ignite_persona_config")
            ?: ComponentProvider.releaseComponent("ticketmaster_ignite_config"))

        //set up the initial component
        mInitialComponent = ComponentProvider.component("ticketmaster_ignite_event_detail")
    }

    /**
     * The intent extra wins over the component value, and if neither exists the result is an empty
     * string rather than null.
     */
    private fun getEventId(): String {
        val eventId = intent.getStringExtra("event_id")

        //if not there, see if we have it from the component
        return eventId ?: mInitialComponent?.getStringConfiguration("event_id") ?: ""
    }

    private fun loadPurchaseDetailFragment() {
        // The same came_from value feeds both the analytics listener and the website
        // configuration, so it is resolved once here.
        val cameFrom = TMHelper.getStringFromArgsOrComponent(
            mInitialComponent,
            intent.extras,
            "came_from"
        )
        
        // When the SDK calls the navigation listener, the whole activity closes.
        val navigationListener = AlliancePurchaseNavigationListener { finish() }
        val analyticsListener = AlliancePurchaseUserAnalyticsListener(cameFrom)
        val fragmentFactory = TMPurchaseFragmentFactory(navigationListener, null, analyticsListener)
        // The factory is installed before any fragment is instantiated, so the fragment manager
        // can build SDK fragments with these listeners; instantiatePurchase below uses the same
        // instance.
        supportFragmentManager.fragmentFactory = fragmentFactory

        // The API key comes from the config component if it has one, otherwise from the env
        // default; the environment is fixed to Production.
        val tmPurchase = TMPurchase(
            mTMConfigComponent?.getStringConfiguration("consumer_api_key") ?: CoreModule.env.ticketmasterParameters.consumerApiKey,
            TMEnvironment.Production,
            ColorProvider.getColor(this, "style_config.primary_color")
        )

        // The config component's market_domain takes priority over the event-detail one, and a
        // possibly null value is handed to TMHelper.
        val marketDomain = TMHelper.getMarketDomain(
            mTMConfigComponent?.getStringConfiguration("market_domain") ?: mInitialComponent?.getStringConfiguration("market_domain")
        )

        val tmPurchaseWebsiteConfiguration = TMPurchaseWebsiteConfiguration(
            eventId = getEventId(),
            marketDomain = marketDomain,
            showNFLBranding = TMHelper.getBooleanFromArgsOrComponent(mInitialComponent, intent.extras, "show_nfl_branding"),
            showResaleSoftLanding = TMHelper.getBooleanFromArgsOrComponent(mInitialComponent, intent.extras, "show_resale_soft_landing"),
            showResaleMessageBanner = TMHelper.getBooleanFromArgsOrComponent(mInitialComponent, intent.extras, "show_resale_message_banner"),
            showShareToolbarButton = TMHelper.getBooleanFromArgsOrComponent(mInitialComponent, intent.extras, "show_share_toolbar_button"),
            attractionId = TMHelper.getStringFromArgsOrComponent(mInitialComponent, intent.extras, "attraction_id"),
            cameFrom = cameFrom
        )

        // getPurchaseBundle suspends, so it runs in lifecycleScope and is cancelled if the
        // activity is destroyed; the fragment is added only once the bundle has arrived.
        lifecycleScope.launch {
            //Load the purchase bundle (with overridded authentication parameters through tmAuthParams var)
            val bundle = tmPurchase.getPurchaseBundle(tmPurchaseWebsiteConfiguration, setupTMAuthenticationParams(tmPurchase, tmPurchaseWebsiteConfiguration))

            val purchaseFragment = fragmentFactory.instantiatePurchase(classLoader)
            purchaseFragment.arguments = bundle
            // The fragment is placed in the root content view without addToBackStack, so this
            // transaction adds no back stack entry.
            supportFragmentManager.beginTransaction().add(android.R.id.content, purchaseFragment).commit()
        }
    }

    //Set up the colors for our Ticket Master Purchase SDK views for branded builds
    private fun setupTMAuthenticationParams(tmPurchase: TMPurchase, tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration,): TMAuthenticationParams {
        //Create TM Colors (Dark)
        val tmColorsDark = darkColors(
            primary = Color(ColorProvider.getColor(this, "style_config.primary_color")),
            primaryVariant = Color(ColorProvider.getColor(this, "style_config.primary_color")),
            secondary = Color(ColorProvider.getColor(this, "style_config.secondary_color")),
            onPrimary = Color(ColorProvider.getColor(this, "style_config.accent_color")),
        )

        //Create TM Colors (Light)
        val tmColorsLight = lightColors(
            primary = Color(ColorProvider.getColor(this, "style_config.primary_color")),
            primaryVariant = Color(ColorProvider.getColor(this, "style_config.primary_color")),
            secondary = Color(ColorProvider.getColor(this, "style_config.secondary_color")),
            onPrimary = Color(ColorProvider.getColor(this, "style_config.accent_color")),
        )

        //Build the TM Authentication Parameters for the Purchase module
        val tmAuthParams = com.dranotix.foundation.entity.TMAuthenticationParams(
            apiKey = tmPurchase.apiKey, //default to either what they pass in, or the main api key
            displayName = mTMConfigComponent?.getStringConfiguration("display_name") ?: CoreModule.env.ticketmasterParameters.displayName,
            region = TMXDeploymentRegion.US,
            environment = TMXDeploymentEnvironment.Production,
            tmColorsDark.toTMAuthenticationColors(),
            tmColorsLight.toTMAuthenticationColors(),
        )

        // Both palettes map the same primary, secondary and accent keys, so dark and light differ
        // only in the Material defaults for the other slots. The API key is read back from
        // tmPurchase, so it matches the key chosen above.
        return tmAuthParams
    }

    private fun handleBackPressed() {
        // A non-empty back stack means something pushed entries above the purchase fragment; in
        // that case the activity still closes directly.
        if (supportFragmentManager.backStackEntryCount > 0) {
            finish()
        } else {
            // As task root, finishing alone would leave the app with no screen, so the current
            // persona's initial deep link is launched before finishing.
            if (isTaskRoot) {
                AppPersonaProvider.getAppAndPersona { _, _ ->
                    val internalIntent = Intent(Intent.ACTION_VIEW, Uri.parse(AppPersonaProvider.currentPersona.initialDeepLink))
                    PackageUtils.safeLaunchIntent(this@TicketmasterPurchaseActivity, internalIntent)
                }
            }
            finish()
        }
    }
}
