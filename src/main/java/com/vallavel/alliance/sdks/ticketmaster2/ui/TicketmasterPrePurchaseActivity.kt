/*
 * Shows the Ticketmaster pre-purchase page for one attraction or venue. Inside the
 * AppPersonaProvider.getAppAndPersona callback, onCreate reads the detail type and calls
 * loadComponents, which fills the two Component fields, then loadPrePurchaseDetailFragment. That
 * second step reads those fields for the ids, market domain, title and consumer key, so the order
 * matters. The step then builds the discovery entity, the website configuration, the argument
 * bundle and the fragment factory, and adds the fragment. The system back button, the Up button
 * and the fragment's own back and close events all end in handleBackPressed or finish, and
 * choosing an event opens TicketmasterPurchaseActivity.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sdks.ticketmaster.R
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.helpers.TMHelper
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePrePurchaseAnalyticsListener
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePrePurchaseSharingListener
import com.vallavel.alliance.sdks.ticketmaster2.listeners.AlliancePrePurchaseWebAnalyticsListener
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.CrashlyticsUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.DiscoveryVenue
import com.dranotix.prepurchase.TMPrePurchase
import com.dranotix.prepurchase.TMPrePurchaseFragmentFactory
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.internal.UpdateLocationInfo
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener

import timber.log.Timber

class TicketmasterPrePurchaseActivity : AppCompatActivity() {

    /**
     * Detail component chosen by loadComponents. It is a fallback source for the venue or
     * attraction id, the market domain and the came-from code, and stays null until loadComponents
     * runs.
     */
    private var mInitialComponent: Component? = null

    /**
     * Ticketmaster settings component, taken from the persona config and otherwise from the
     * release config. It supplies the market domain, display name and consumer key, and may stay
     * null if neither lookup finds one.
     */
    private var mTMConfigComponent: Component? = null

    private val mNavigationListener = object : TMPrePurchaseNavigationListener {

        override fun openEventDetailsPage(
            discoveryAbstractEntity: DiscoveryAbstractEntity?,
            discoveryEvent: DiscoveryEvent
        ) {
            val intent = Intent(
                this@TicketmasterPrePurchaseActivity,
                TicketmasterPurchaseActivity::class.java
            )
            // The event's hostID becomes the event id, and the same came-from code is forwarded so
            // the purchase screen keeps the origin of this visit.
            intent.putExtra("event_id", discoveryEvent.hostID)
            intent.putExtra("came_from", getCameFromCode())
            startActivity(intent)
        }

        override fun onPrePurchaseClosed() {
            finish()
        }

        override fun onPrePurchaseBackPressed() {
            handleBackPressed()
        }

        // Each of the location callbacks here only writes a verbose log line; none of them calls
        // the lambda it receives.
        override fun onDidRequestNativeLocationSelector() {
            Timber.v("onDidRequestNativeLocationSelector")
        }

        override fun onDidRequestCurrentLocation(
            tmMarketDomain: TMMarketDomain?,
            onDidRequestCurrentLocation: (com.dranotix.prepurchase.data.Location) -> Unit
        ) {
            Timber.v("onDidRequestCurrentLocation")
        }

        override fun onDidUpdateCurrentLocation(
            tmMarketDomain: TMMarketDomain?,
            location: com.dranotix.prepurchase.data.Location
        ) {
            Timber.v("onDidUpdateCurrentLocation")
        }

        override fun updateCurrentLocation(updateLocationInfo: (UpdateLocationInfo) -> Unit) {
            Timber.v("updateCurrentLocation")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticketmaster_details)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        CrashlyticsUtil.log("Loading Ticketmaster PrePurchase Activity")

        // The callback is created enabled, so every system back press is sent to handleBackPressed
        // instead of the default behaviour.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBackPressed()
                }
            }
        )

        // The detail type comes from the "tm_detail_type" extra via toString and valueOf. If the
        // extra is missing, toString gives "null" and valueOf throws IllegalArgumentException.
        AppPersonaProvider.getAppAndPersona { _, _ ->
            val detailType = TMPrePurchaseDetailType.valueOf(
                intent.extras?.getSerializable("tm_detail_type").toString()
            )
            // Must run before the fragment load, which reads the component fields that this call
            // sets.
            loadComponents(detailType)
            loadPrePurchaseDetailFragment(detailType)
        }
    }

    private fun loadComponents(initialType: TMPrePurchaseDetailType?) {
        mTMConfigComponent =
            ComponentProvider.personaComponent("ticketmaster_ignite_persona_config")
                ?: ComponentProvider.releaseComponent("ticketmaster_ignite_config")

        // ATTRACTION and VENUE each look up their detail component under the "group_uuid" extra.
        // The else branch covers only a null type and yields an empty Component.
        mInitialComponent = when (initialType) {
            TMPrePurchaseDetailType.ATTRACTION -> {
                ComponentProvider.component(
                    "ticketmaster_ignite_attraction_detail",
                    intent.getStringExtra("group_uuid")
                )
            }

            TMPrePurchaseDetailType.VENUE -> {
                ComponentProvider.component(
                    "ticketmaster_ignite_venue_detail",
                    intent.getStringExtra("group_uuid")
                )
            }

            else -> Component()
        }

    }

    /**
     * Precedence is the explicit argument, then the "venue_id" extra, then the component setting,
     * then an empty string. For example, with no argument and no extra but a component value of
     * "V1", the result is "V1".
     */
    private fun getVenueId(initialVenueId: String? = null): String {
        val venueId = initialVenueId ?: intent.getStringExtra("venue_id") ?: mInitialComponent?.getStringConfiguration("venue_id") ?: ""
        return venueId
    }
    /**
     * Uses the same precedence as getVenueId, with the "attraction_id" keys.
     */
    private fun getAttractionId(initialAttractionId: String? = null): String {
        val attractionId = initialAttractionId ?: intent.getStringExtra("attraction_id") ?: mInitialComponent?.getStringConfiguration("attraction_id") ?: ""
        return attractionId
    }

    private fun loadPrePurchaseDetailFragment(
        detailType: TMPrePurchaseDetailType,
        id: String? = null
    ) {
        // The when has no else branch, so adding a detail type requires a new branch here.
        val discoveryItem: DiscoveryAbstractEntity = when (detailType) {
            TMPrePurchaseDetailType.ATTRACTION -> {
                DiscoveryAttraction(null, getAttractionId(id))
            }
            TMPrePurchaseDetailType.VENUE -> {
                DiscoveryVenue(null, getVenueId(id))
            }
        }



        // The market domain from the settings component takes priority over the one from the
        // detail component, and TMHelper turns the chosen string into a TMMarketDomain.
        val marketDomain = TMHelper.getMarketDomain(
            mTMConfigComponent?.getStringConfiguration("market_domain")
                ?: mInitialComponent?.getStringConfiguration("market_domain")
        )

        // navigationTitle is null when the settings component is missing or has no display_name.
        val configuration = TMPrePurchaseWebsiteConfiguration(
            discoveryItem = discoveryItem,
            tmMarketDomain = marketDomain,
            isWhiteListAllowed = true,
            navigationTitle = mTMConfigComponent?.getStringConfigurationOrNull("display_name"),
            searchQuery = null,
            prepurchaseCameFromCode = getCameFromCode()
        )

        // The environment is always Production. The consumer key comes from the settings component
        // and otherwise from the app environment parameters.
        val args =
            TMPrePurchase(
                environment = TMEnvironment.Production,
                fetchErrorColor = ContextCompat.getColor(this, R.color.black),
                consumerKey = mTMConfigComponent?.getStringConfiguration("consumer_api_key")
                    ?: CoreModule.env.ticketmasterParameters.consumerApiKey
            ).getPrePurchaseBundle(configuration)

        // Create the fragment factory and set it in FragmentManager:
        val fragmentFactory =
            TMPrePurchaseFragmentFactory(
                mNavigationListener,
                AlliancePrePurchaseSharingListener(),
                AlliancePrePurchaseAnalyticsListener(),
                AlliancePrePurchaseWebAnalyticsListener()
            )

        // The factory is set on the FragmentManager before the add so that a recreated
        // pre-purchase fragment is built with the same listeners.
        supportFragmentManager.fragmentFactory = fragmentFactory

        // The fragment fills android.R.id.content and is not added to the back stack.
        supportFragmentManager.beginTransaction()
            .add(
            android.R.id.content,
                fragmentFactory.instantiatePrePurchase(classLoader).apply {
                    arguments = args
                }
        ).commit()
    }

    private fun handleBackPressed() {
        // If any back-stack entry exists, the activity simply closes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            finish()
            return
        }

        // As task root, the activity launches the persona's initial deep link so that back leads
        // into the app rather than out of it. The finish below runs without waiting for this
        // callback.
        if (isTaskRoot) {
            AppPersonaProvider.getAppAndPersona { _, _ ->
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(AppPersonaProvider.currentPersona.initialDeepLink)
                )
                PackageUtils.safeLaunchIntent(this, intent)
            }
        }

        finish()
    }

    /**
     * Up navigation takes the same path as back, and returning true marks it as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        handleBackPressed()
        return true
    }

    /**
     * Reads "came_from" from the intent extras or the detail component through TMHelper, with null
     * as the default.
     */
    private fun getCameFromCode(): String? =
        TMHelper.getStringFromArgsOrComponent(
            mInitialComponent,
            intent.extras,
            "came_from",
            null
        )
}
