package com.vallavel.alliance.sys.tracking

/**
 * Data class representing a "Cancel Resale" purchase event.
 *
 * @property eventId Identifier for the event.
 * @property eventName Name of the event.
 * @property date Date information.
 * @property eventInfo Additional event information.
 * @property artistId Identifier for the artist.
 * @property artistName Name of the artist.
 * @property postingId Identifier for the cancelled posting.
 */
data class PurchaseTicketResaleCancelled(
    val eventId: String?,
    val eventName: String?,
    val date: String? = null,
    val eventInfo: String? = null,
    val artistId: String?,
    val artistName: String?,
    val postingId: String?
) : PurchaseEvent() {
    /**
     * Always reports tx_ticket_cancel_resale, even when every field is null. As a data class,
     * instances with equal constructor values compare equal and hash alike.
     */
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.tx_ticket_cancel_resale
    }
}
