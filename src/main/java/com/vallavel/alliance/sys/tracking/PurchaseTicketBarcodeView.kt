/*
 * Tracking event carrying a nullable event id, always typed tx_ticket_barcode_view.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseTicketBarcodeView(
    val eventId: String?
) : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_barcode_view
    }
}
