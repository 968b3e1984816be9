/*
 * Ticket-management event whose fields all default to null, typed tx_ticket_manage; it is not a
 * data class, so equality is by identity.
 */
package com.vallavel.alliance.sys.tracking

class PurchaseTicketManage(
    val eventId: String? = null,
    val eventName: String? = null,
    val date: String? = null,
    val quantity: Long? = null,
    val eventInfo: String? = null,
    val orderId: String? = null
) : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_manage
    }
}
