package com.vallavel.alliance.sys.tracking

/**
 * Purchase event tracked when a ticket transfer is accepted.
 */
public class PurchaseTicketTransferAccepted : PurchaseEvent() {
    /**
     * Carries no fields, so every instance reports tx_ticket_transfer_accepted.
     */
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_transfer_accepted
    }
}
