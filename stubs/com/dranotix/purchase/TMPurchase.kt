// Stand-in for the ticketing SDK's purchase (billing) entry points (com.dranotix.purchase): nothing is bought.
package com.dranotix.purchase

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.foundation.entity.TMAuthenticationParams
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener

data class TMPurchaseWebsiteConfiguration(
    val eventId: String,
    val marketDomain: TMMarketDomain,
    val showNFLBranding: Boolean,
    val showResaleSoftLanding: Boolean,
    val showResaleMessageBanner: Boolean,
    val showShareToolbarButton: Boolean,
    val attractionId: String?,
    val cameFrom: String?,
)

class TMPurchase(val apiKey: String, val environment: TMEnvironment, val brandColor: Int) {
    /** The purchase page's arguments: which event, for which market and key. */
    suspend fun getPurchaseBundle(configuration: TMPurchaseWebsiteConfiguration, authParams: TMAuthenticationParams): Bundle = bundleOf(
        "api_key" to authParams.apiKey,
        "environment" to environment.name,
        "brand_color" to brandColor,
        "event_id" to configuration.eventId,
        "market_domain" to configuration.marketDomain.marketName,
        "attraction_id" to configuration.attractionId,
        "came_from" to configuration.cameFrom,
    )
}

/** The purchase page is the SDK's web view; the stand-in gives a plain fragment. */
class TMPurchaseFragmentFactory(
    val navigationListener: TMPurchaseNavigationListener,
    val sharingListener: TMPurchaseSharingListener?,
    val analyticsListener: TMPurchaseUserAnalyticsListener?,
) : FragmentFactory() {
    fun instantiatePurchase(classLoader: ClassLoader): Fragment = instantiate(classLoader, Fragment::class.java.name)
}
