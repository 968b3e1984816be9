/*
 * Holds the details of a purchase-funnel interaction and reports its event type from the
 * isCheckout flag, exposing the items list unchanged, null included.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseInteraction(
    val isCheckout: Boolean,
    val eventId: String? = null,
    val eventName: String? = null,
    val date: String? = null,
    val attractionId: String? = null,
    val attractionName: String? = null,
    val venueId: String? = null,
    val venueName: String? = null,
    val currency: String?,
    val value: Double?,
    val cameFrom: String? = null,
    val itemListId: String? = null,
    val itemListName: String? = null,
    val items: List<GAItem>?
) : GAPurchaseEvent() {

    /**
     * Recomputed on each read, so a copy with isCheckout = true reports begin_checkout and any
     * other copy reports select_item.
     */
    override val purchaseEventType: PurchaseEventType get() =
        if (isCheckout)
            PurchaseEventType.begin_checkout
        else
            PurchaseEventType.select_item

    override val purchaseItems: List<GAItem>? get() =
        items
}
