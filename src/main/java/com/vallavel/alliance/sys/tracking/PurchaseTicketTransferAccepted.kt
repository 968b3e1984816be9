package com.vallavel.alliance.sys.tracking

/**
 * Purchase event tracked when a ticket transfer is accepted.
 */
public class PurchaseTicketTransferAccepted : PurchaseEvent() {
    /**
     * Carries no fields, so every instance reports tx_ticket_transfer_accepted.
     */
    override fun getPurchaseEventType(): PurchaseEventType {
        return PurchaseEventType.tx_ticket_transfer_accepted
    }
}
