package com.vallavel.alliance.sys.tracking

/**
 * Class representing an "Edit Resale" purchase event.
 *
 * @property eventId Identifier for the event.
 * @property eventName Name of the event.
 * @property date Date information.
 * @property eventInfo Additional event information.
 * @property quantity Number of tickets being resold.
 * @property price Resale price.
 * @property buyerFees Buyer fees.
 * @property originalPrice Original ticket price.
 * @property sellerPayout Seller payout.
 * @property sellerFees Seller fees.
 * @property artistId Identifier for the artist.
 * @property artistName Name of the artist.
 * @property postingId Identifier for the resale posting.
 */
class PurchaseTicketResaleEdited(
    val eventId: String,
    val eventName: String? = null,
    val date: String? = null,
    val eventInfo: String? = null,
    val quantity: Long? = null,
    val price: Double? = null,
    val buyerFees: Double? = null,
    val originalPrice: Double? = null,
    val sellerPayout: Double? = null,
    val sellerFees: Double? = null,
    val artistId: String? = null,
    val artistName: String? = null,
    val postingId: String? = null
) : PurchaseEvent() {
    /**
     * Always reports tx_ticket_edit_resale. Unlike the other resale events, this is a plain class,
     * so equality and hashing go by instance identity, not field values. eventId is the only field
     * here that cannot be null.
     */
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_edit_resale
    }
}
