/*
 * Records a finished order as a purchase tracking event, with venue, order and price details;
 * isMobileOrder and items must be passed, and everything else defaults to null.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseComplete(
    val isMobileOrder: Boolean,
    val date: String? = null,
    val venueId: String? = null,
    val venueName: String? = null,
    val orderId: String? = null,
    val isResale: Boolean? = null,
    val basePriceTotal: Double? = null,
    val grandTotal: Double? = null,
    val tips: Double? = null,
    val tax: Double? = null,
    val currencyCode: String? = null,
    val affiliation: String? = null,
    val cameFrom: String? = null,
    val items: List<GAItem>?,
) : GAPurchaseEvent() {
    /**
     * Fixed at purchase, whatever isMobileOrder or isResale hold.
     */
    override val purchaseEventType: PurchaseEventType get() = PurchaseEventType.purchase
    override val purchaseItems: List<GAItem>? get() = items
}
