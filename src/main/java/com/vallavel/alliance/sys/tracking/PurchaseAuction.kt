/*
 * Models an auction-related purchase event whose reported event type is picked from its action
 * type; every other field is an optional detail that defaults to null.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseAuction(
    val actionType: PurchaseAuctionActionType,
    val orderId: String? = null,
    val itemId: String? = null,
    val itemName: String? = null,
    val itemCategory: String? = null,
    val price: Double? = null,
    val quantity: Long? = null,
    val total: Double? = null,
    val currencyCode: String? = null,
    val bidType: String? = null
): PurchaseEvent() {

    override val purchaseEventType: PurchaseEventType
        get() = when(actionType) {
            PurchaseAuctionActionType.Bid -> PurchaseEventType.auction_bid
            PurchaseAuctionActionType.Buy -> PurchaseEventType.auction_buy
            // Promotion maps to entered_promotion rather than an auction_ type.
            PurchaseAuctionActionType.Promotion -> PurchaseEventType.entered_promotion
        }
}
