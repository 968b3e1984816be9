/*
 * Handles the pre-purchase user analytics callbacks by writing one verbose Timber line per
 * callback. None of these callbacks sends anything to a tracking service.
 */
package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.dranotix.discoveryapi.models.DiscoveryAbstractEntity
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.discoveryapi.models.category.Category
import com.dranotix.prepurchase.action.TMPageType
import com.dranotix.prepurchase.action.TMPrePurchaseMenuItem
import com.dranotix.prepurchase.listener.TMPrePurchaseUserAnalyticsListener
import timber.log.Timber

/**
 * The internal constructor means only this module can create instances. The class itself is
 * public, so it can be handed over wherever the interface is expected.
 */
class AlliancePrePurchaseAnalyticsListener internal constructor() :
    TMPrePurchaseUserAnalyticsListener {

    override fun onEDPSelectionStarted(event: DiscoveryEvent) {
        Timber.v("onEDPSelectionStarted")
    }

    override fun openURLNotSupported(url: String) {
        Timber.v("openURLNotSupported $url")
    }

    /**
     * Only the callback name is logged; the menu item, page type, entity, data and category
     * arguments are ignored.
     */
    override fun onMenuItemSelected(menuItem: TMPrePurchaseMenuItem, type: TMPageType, entity: DiscoveryAbstractEntity?, data: String?, category: Category?) {
        Timber.v("onMenuItemSelected")
    }

    override fun onPageLoaded(type: TMPageType, data: String?, category: Category?) {
        Timber.v("onPageLoaded")
    }

}
