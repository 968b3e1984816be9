/*
 * Plain class with no fields, so instances compare by identity; always reports tx_ticket_list.
 */
package com.vallavel.alliance.sys.tracking

class PurchaseTicketList : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_list
    }
}
