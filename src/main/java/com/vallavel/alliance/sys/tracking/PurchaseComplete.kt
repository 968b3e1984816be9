/*
 * Models a finished purchase whose event type depends on whether it was a mobile order;
 * isMobileOrder has no default, so every caller must set it.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseComplete(
    val isMobileOrder: Boolean,
    val orderId: String? = null,
    val isResale: Boolean? = null,
    val quantity: Long? = null,
    val basePriceTotal: Double? = null,
    val grandTotal: Double? = null,
    val discount: Double? = null,
    val tips: Double? = null,
    val tax: Double? = null,
    val cameFrom: String? = null,
    val currencyCode: String? = null
): PurchaseEvent() {

    /**
     * False selects tx_purchase_complete_order.
     */
    override val purchaseEventType: PurchaseEventType
        get() = if (isMobileOrder) PurchaseEventType.mo_purchase else PurchaseEventType.tx_purchase_complete_order
}
