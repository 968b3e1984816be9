package com.vallavel.alliance.sys.tracking

/**
 * Data class representing a "Cancel Transfer" purchase event.
 *
 * @property transferId Transfer ID
 * @property transferOrderId Transfer Order ID
 */
public data class PurchaseTicketTransferCancelled(
    val transferId: String?,
    val transferOrderId: String? = null,
) : PurchaseEvent() {
    /**
     * Always reports tx_ticket_transfer_cancelled. transferOrderId defaults to null when only
     * transferId is given.
     */
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_transfer_cancelled
    }
}
