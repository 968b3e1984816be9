/*
 * Purchase event marking that a ticket transfer has started; eventId must be passed but may be
 * null.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseTicketTransferInitiated (
    val eventId: String?,
    val eventName: String? = null,
    val date: String? = null,
    val eventInfo: String? = null,
    val quantity: Long? = null,
    val price: Double? = null
) : PurchaseEvent() {
    /**
     * The type is fixed, so every instance reports tx_ticket_transfer_initiated.
     */
    override val purchaseEventType: PurchaseEventType
        get() = PurchaseEventType.tx_ticket_transfer_initiated
}
