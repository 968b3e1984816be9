package com.vallavel.alliance.sys.tracking

/**
 * Data class representing a "Post Resale" purchase event.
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
 */
data class PurchaseTicketResaleInitiated(
    val eventId: String?,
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
    val artistName: String? = null
) : PurchaseEvent() {
    /**
     * Always reports tx_ticket_post_resale. Every field may be null, and unlike the cancel and
     * edit events there is no postingId. As a data class, instances with equal constructor values
     * compare equal.
     */
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_post_resale
    }
}
