/*
 * Carries event, attraction, venue and origin details of a purchase interaction and derives its
 * tracking type from two flags.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseInteraction(
    val isMobileOrder: Boolean,
    val isCheckout: Boolean,
    val eventId: String? = null,
    val eventName: String? = null,
    val date: String? = null,
    val attractionId: String? = null,
    val attractionName: String? = null,
    val cameFrom: String? = null,
    val venueId: String? = null,
    val venueName:String? = null
) : PurchaseEvent() {
    /**
     * isMobileOrder takes precedence over isCheckout: true/true gives mo_begin_checkout,
     * false/true gives tx_purchase_begin_checkout, false/false gives tx_purchase_view_event.
     */
    override val purchaseEventType: PurchaseEventType get() {
        if (isMobileOrder) {
            return PurchaseEventType.mo_begin_checkout
        }

        return if (isCheckout) {
            PurchaseEventType.tx_purchase_begin_checkout
        } else {
            PurchaseEventType.tx_purchase_view_event
        }
    }
}
