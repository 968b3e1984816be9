// Stand-in for the ticketing SDK's purchase listener interfaces (com.dranotix.purchase.listener).
package com.dranotix.purchase.listener

import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem

interface TMPurchaseUserAnalyticsListener {
    fun onTicketSelectionStarted(event: DiscoveryEvent)
    fun onTicketSelectionFinished(event: DiscoveryEvent, reason: TMTicketSelectionEndReason)
    fun onSubPageOpened(event: DiscoveryEvent, subPage: TMPurchaseSubPage)
    fun onCheckoutStarted(event: DiscoveryEvent)
    fun onCheckoutFinished(event: DiscoveryEvent, reason: TMCheckoutEndReason)
    fun onTicketPurchased(event: DiscoveryEvent, order: TMPurchaseOrder)
    fun onManageMyTicketsOpened(event: DiscoveryEvent)
    fun onMenuItemSelected(event: DiscoveryEvent, menuItemSelected: TMGEDPPanelItem)
}

/** Implemented by the app's navigation listener: the purchase page asks to close. */
interface TMPurchaseNavigationListener {
    fun onPurchaseClosed()
}

/** Passed as null by the app; the stand-in page never shares. */
interface TMPurchaseSharingListener
