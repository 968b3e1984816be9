// Stand-in for the ticketing SDK's pre-purchase (attraction/venue page) entry points (com.dranotix.prepurchase).
package com.dranotix.prepurchase

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.dranotix.discoveryapi.enums.TMEnvironment
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryAttraction
import com.dranotix.prepurchase.listener.TMPrePurchaseNavigationListener
import com.dranotix.prepurchase.listener.TMPrePurchaseSharingListener
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import com.dranotix.prepurchase.listener.TMPrePurchaseWebAnalyticsListener

data class TMPrePurchaseWebsiteConfiguration(
    val discoveryItem: DiscoveryAbstractEntity,
    val tmMarketDomain: TMMarketDomain,
    val isWhiteListAllowed: Boolean,
    val navigationTitle: String?,
    val searchQuery: String?,
    val prepurchaseCameFromCode: String?,
)

class TMPrePurchase(val environment: TMEnvironment, val fetchErrorColor: Int, val consumerKey: String) {
    /** The page's arguments: what it shows and for whom. */
    fun getPrePurchaseBundle(configuration: TMPrePurchaseWebsiteConfiguration) = bundleOf(
        "environment" to environment.name,
        "fetch_error_color" to fetchErrorColor,
        "consumer_key" to consumerKey,
        "discovery_type" to if (configuration.discoveryItem is DiscoveryAttraction) "attraction" else "venue",
        "discovery_id" to configuration.discoveryItem.discoveryID,
        "market_domain" to configuration.tmMarketDomain.marketName,
        "white_list_allowed" to configuration.isWhiteListAllowed,
        "navigation_title" to configuration.navigationTitle,
        "search_query" to configuration.searchQuery,
        "came_from" to configuration.prepurchaseCameFromCode,
    )
}

/** The page itself is the SDK's web view; the stand-in gives a plain fragment. */
class TMPrePurchaseFragmentFactory(
    val navigationListener: TMPrePurchaseNavigationListener,
    val sharingListener: TMPrePurchaseSharingListener?,
    val analyticsListener: TMPrePurchaseUserAnalyticsListener?,
    val webAnalyticsListener: TMPrePurchaseWebAnalyticsListener?,
) : FragmentFactory() {
    fun instantiatePrePurchase(classLoader: ClassLoader): Fragment = instantiate(classLoader, Fragment::class.java.name)
}
