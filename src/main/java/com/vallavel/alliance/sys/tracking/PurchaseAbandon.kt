/*
 * Purchase event for an abandoned transaction; every detail is optional and defaults to null.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseAbandon(
    val eventId: String? = null,
    val eventName: String? = null,
    val dismissReason: String? = null,
    val cameFrom: String? = null
) : PurchaseEvent() {
    /**
     * The type tag is fixed rather than passed in.
     */
    override val purchaseEventType: PurchaseEventType
        get() = PurchaseEventType.tx_purchase_abandonment
}
