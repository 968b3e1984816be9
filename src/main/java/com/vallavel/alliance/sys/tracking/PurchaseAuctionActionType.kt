/*
 * Lists the three actions an auction purchase event can record.
 */
package com.vallavel.alliance.sys.tracking

enum class PurchaseAuctionActionType {
    Bid, Buy, Promotion
}
