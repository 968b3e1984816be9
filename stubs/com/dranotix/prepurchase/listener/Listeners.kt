// Stand-in for the ticketing SDK's pre-purchase listener interfaces (com.dranotix.prepurchase.listener).
package com.dranotix.prepurchase.listener

import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.prepurchase.action.TMPageType
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.UpdateLocationInfo

interface TMPrePurchaseNavigationListener {
    fun openEventDetailsPage(discoveryAbstractEntity: DiscoveryAbstractEntity?, discoveryEvent: DiscoveryEvent)
    fun onPrePurchaseClosed()
    fun onPrePurchaseBackPressed()
    fun onDidRequestNativeLocationSelector()
    fun onDidRequestCurrentLocation(tmMarketDomain: TMMarketDomain?, onDidRequestCurrentLocation: (Location) -> Unit)
    fun onDidUpdateCurrentLocation(tmMarketDomain: TMMarketDomain?, location: Location)
    fun updateCurrentLocation(updateLocationInfo: (UpdateLocationInfo) -> Unit)
}

interface TMPrePurchaseUserAnalyticsListener {
    fun onEDPSelectionStarted(event: DiscoveryEvent)
    fun openURLNotSupported(url: String)
    fun onMenuItemSelected(menuItem: TMPrePurchaseMenuItem, type: TMPageType, entity: DiscoveryAbstractEntity?, data: String?, category: Category?)
    fun onPageLoaded(type: TMPageType, data: String?, category: Category?)
}

/** Implemented by the app's sharing listener; the stand-in page never shares. */
interface TMPrePurchaseSharingListener

/** Implemented by the app's web analytics listener; the stand-in page sends no web analytics. */
interface TMPrePurchaseWebAnalyticsListener
