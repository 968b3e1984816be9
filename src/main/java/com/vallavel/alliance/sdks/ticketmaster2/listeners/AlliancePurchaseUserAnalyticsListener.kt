/*
 * Turns purchase-flow callbacks into tracking events. Four callbacks send events through
 * TrackingManager.trackPurchase: ticket selection start, checkout start, checkout end with an
 * abandon reason, and a completed purchase. Each of them derives the event date and venue info
 * from the DiscoveryEvent through the private helpers; the start callbacks also derive attraction
 * info. The mCameFrom value given at construction is the only state, and it is attached to every
 * tracked event. A completed purchase is also logged to LogStash with the order totals, and the
 * remaining callbacks only write a Timber line.
 */
package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sdks.ticketmaster2.helpers.AttractionInfo
import com.vallavel.alliance.sdks.ticketmaster2.helpers.VenueInfo
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.tracking.GAPurchaseCartInteraction
import com.vallavel.alliance.sys.tracking.GAPurchaseComplete
import com.vallavel.alliance.sys.tracking.GAPurchaseInteraction
import com.vallavel.alliance.sys.tracking.PurchaseAbandon
import com.vallavel.alliance.sys.tracking.PurchaseComplete
import com.vallavel.alliance.sys.tracking.PurchaseInteraction
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.dranotix.discoveryapi.models.DiscoveryEvent
import com.dranotix.purchase.action.TMCheckoutEndReason
import com.dranotix.purchase.action.TMPurchaseSubPage
import com.dranotix.purchase.action.TMTicketSelectionEndReason
import com.dranotix.purchase.entity.TMPurchaseOrder
import com.dranotix.purchase.internal.ui.webview.TMGEDPPanelItem
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import timber.log.Timber

/**
 * mCameFrom defaults to null, in which case every tracked event carries a null origin.
 */
internal class AlliancePurchaseUserAnalyticsListener(private val mCameFrom: String? = null) : TMPurchaseUserAnalyticsListener {

  override fun onTicketSelectionStarted(event: DiscoveryEvent) {
    Timber.v("onTicketSelectionStarted ${event.name}")
    val attractionInfo = getAttractionInfo(event)
    val venueInfo = getVenueInfo(event)
    val eventDate = getDateFromEvent(event)
    // This single GA item is built from the event's id and name only, since no order data exists
    // at this stage.
    val gaItems = listOf(GAItem(event.discoveryID, event.name))
    // The second flag is false here and true in onCheckoutStarted; that is the only difference
    // between the two PurchaseInteraction calls.
    TrackingManager.trackPurchase(PurchaseInteraction(false, false, event.discoveryID, event.name, eventDate, attractionInfo.id, attractionInfo.name, mCameFrom, venueInfo.id, venueInfo.name))
    // Passes the literal "ticketmaster" positionally, whereas onCheckoutStarted names the items
    // argument and leaves the parameters before it at their defaults.
    TrackingManager.trackPurchase(GAPurchaseInteraction(false, event.discoveryID, event.name, eventDate, attractionInfo.id, attractionInfo.name, venueInfo.id, venueInfo.name, null, null, mCameFrom, "ticketmaster", null, gaItems))
  }

  override fun onTicketSelectionFinished(event: DiscoveryEvent, reason: TMTicketSelectionEndReason) {
    Timber.v("onTicketSelectionFinished ${event.name}")
  }

  override fun onSubPageOpened(event: DiscoveryEvent, subPage: TMPurchaseSubPage) {
    Timber.v("onSubPageOpened ${event.name}")
  }

  override fun onCheckoutStarted(event: DiscoveryEvent) {
    Timber.v("onCheckoutStarted ${event.name}")
    val attractionInfo = getAttractionInfo(event)
    val venueInfo = getVenueInfo(event)
    val eventDate = getDateFromEvent(event)
    val gaItems = listOf(GAItem(event.discoveryID, event.name))
    TrackingManager.trackPurchase(PurchaseInteraction(false, true, event.discoveryID, event.name, eventDate, attractionInfo.id, attractionInfo.name, mCameFrom, venueInfo.id, venueInfo.name))
    TrackingManager.trackPurchase(GAPurchaseInteraction(true, event.discoveryID, event.name, eventDate, attractionInfo.id, attractionInfo.name, venueInfo.id, venueInfo.name, null, null, mCameFrom, items = gaItems))
    // Checkout start also sends a cart interaction with its flag set to true; onCheckoutFinished
    // sends the same event type with false when a checkout is abandoned.
    TrackingManager.trackPurchase(GAPurchaseCartInteraction(true, eventDate, venueInfo.id, venueInfo.name, null, null, mCameFrom, "ticketmaster", null, gaItems))
  }

  override fun onCheckoutFinished(event: DiscoveryEvent, reason: TMCheckoutEndReason) {
    Timber.v("onCheckoutFinished ${event.name}")
    // Maps three endings to abandon labels; any other reason yields an empty string, which the
    // check below uses to skip tracking.
    val abandonReason = when (reason) {
      TMCheckoutEndReason.UserDismissedCheckout -> "Canceled"
      TMCheckoutEndReason.CartTimerExpired -> "Cart_Expired"
      TMCheckoutEndReason.CheckoutCartError -> "Cart_Errored"
      else ->""
    }
    // Only abandoned checkouts are tracked here, and attraction info is not computed because
    // neither event takes it.
    if (abandonReason.isNotEmpty()) {
      val venueInfo = getVenueInfo(event)
      val eventDate = getDateFromEvent(event)
      val gaItems = listOf(GAItem(event.discoveryID, event.name))
      TrackingManager.trackPurchase(PurchaseAbandon(event.discoveryID, event.name, abandonReason, mCameFrom))
      TrackingManager.trackPurchase(GAPurchaseCartInteraction(false, eventDate, venueInfo.id, venueInfo.name, null, null, mCameFrom, "ticketmaster", null, gaItems))
    }
  }

  override fun onTicketPurchased(event: DiscoveryEvent, order: TMPurchaseOrder) {
    val venueInfo = getVenueInfo(event)
    val eventDate = getDateFromEvent(event)

    // Each order item becomes a map of strings, with a null quantity written as "0"; a null items
    // list gives an empty list.
    val clientItems = order.items?.map { mapOf("basePrice" to it.basePrice.toString(), "quantity" to (it.quantity?.toString() ?: "0")) } ?: listOf()
    // The mapValues below replaces null values with the string "null", so a missing grandTotal is
    // logged as "null" rather than being dropped.
    LogStash.v(
      message = "auth.ticketmaster purchase made for event: ${event.name}",
      function = "onTicketPurchased",
      service = "auth.ticketmaster",
      event = "ticketmaster",
      extraData = mapOf(
        "basePriceTotal" to order.basePriceTotal,
        "grandTotal" to order.grandTotal,
        "ticketQuantity" to order.ticketQuantity,
        "items" to clientItems
      ).mapValues { it.value ?: "null" }
    )

    Timber.v("onTicketPurchased ${event.name} ${order.basePriceTotal}")

    // Unlike the earlier callbacks, GA items here come from the order lines, carrying price,
    // quantity and currency; if order.items is null, gaItems is null rather than empty.
    val gaItems = order.items?.map { GAItem(event.discoveryID, event.name, null, it.basePrice, it.quantity?.toLong(), order.currencyCode) }
    // ticketQuantity is converted to Long and stays null when it is absent.
    TrackingManager.trackPurchase(PurchaseComplete(false, order.identifier, order.isResale, order.ticketQuantity?.toLong(), order.basePriceTotal, order.grandTotal, null, null, null, mCameFrom, order.currencyCode))
    TrackingManager.trackPurchase(GAPurchaseComplete(false, eventDate, venueInfo.id, venueInfo.name, order.identifier, order.isResale, order.basePriceTotal, order.grandTotal, null, null, order.currencyCode, cameFrom = mCameFrom, items = gaItems))
  }

  override fun onManageMyTicketsOpened(event: DiscoveryEvent) {
    Timber.i("onManageMyTicketsOpened")
  }
  override fun onMenuItemSelected(event: DiscoveryEvent, menuItemSelected: TMGEDPPanelItem) {
    Timber.v("onMenuItemSelected ${menuItemSelected.name}")
  }

  private fun getAttractionInfo(event: DiscoveryEvent) : AttractionInfo {
    // joinToString without a separator uses ", ", so two ids read "a, b", while names use "," with
    // no space; null attractions give null values, and an empty list gives empty strings.
    val attractionId = event.attractions?.mapNotNull { it.discoveryID }?.joinToString{ it }
    val attractionName = event.attractions?.mapNotNull { it.name }?.joinToString(",")
    return AttractionInfo(id = attractionId, name = attractionName)
  }

  /**
   * A true dateTBA wins over dateTBD, and a null flag counts as false; otherwise localStartDate is
   * returned as is, possibly null.
   */
  private fun getDateFromEvent(event: DiscoveryEvent): String? {
    return when  {
      event.dateTBA == true -> "TBA"
      event.dateTBD == true -> "TBD"
      else -> event.localStartDate
    }
  }

  /**
   * Follows the same joining rules as getAttractionInfo: ids are joined with ", " and names with
   * ",".
   */
  private fun getVenueInfo(event: DiscoveryEvent) : VenueInfo {
    val venueId = event.venues?.mapNotNull { it.discoveryID }?.joinToString{ it }
    val venueName = event.venues?.mapNotNull { it.name }?.joinToString(",")
    return VenueInfo(id = venueId, name = venueName)
  }
}
