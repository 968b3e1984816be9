/*
 * Tracking event whose nullable eventId has no default and must be passed; reported as
 * tx_ticket_detail.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseTicketDetail(
    val eventId: String?
) : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_detail
    }
}
