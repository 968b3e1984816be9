/*
 * Carries one cart change as a purchase tracking event; a single class covers adding and removing,
 * told apart by isAdded, and only items has no default.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseCartInteraction(
    val isAdded: Boolean = true,
    val date: String? = null,
    val venueId: String? = null,
    val venueName: String? = null,
    val currency: String? = null,
    val value: Double? = null,
    val cameFrom: String? = null,
    val itemListId: String? = null,
    val itemListName: String? = null,
    val items: List<GAItem>?,
) : GAPurchaseEvent() {
    /**
     * Defaults to add_to_cart, because isAdded defaults to true.
     */
    override val purchaseEventType: PurchaseEventType get() {
        return if (isAdded) PurchaseEventType.add_to_cart else PurchaseEventType.remove_from_cart
    }

    override val purchaseItems: List<GAItem>? get() = items
}
