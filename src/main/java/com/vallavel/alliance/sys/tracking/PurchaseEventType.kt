/*
 * Enumerates the tracking types that PurchaseEvent subclasses report through purchaseEventType.
 * Constants are written in lowercase with underscores, so name() yields that exact text, and
 * renaming a constant changes that text.
 */
package com.vallavel.alliance.sys.tracking

enum class PurchaseEventType {
    tx_purchase_view_event,
    tx_purchase_begin_checkout,
    tx_purchase_complete_order,
    tx_purchase_abandonment,
    tx_add_payment,
    tx_ticket_list,
    tx_ticket_manage,
    tx_ticket_detail,
    tx_ticket_barcode_view,
    tx_ticket_transfer_initiated,
    tx_ticket_transfer_cancelled,
    tx_ticket_transfer_accepted,
    tx_ticket_post_resale,
    tx_ticket_cancel_resale,
    tx_ticket_edit_resale,
    select_item,
    view_item_list,
    view_item,
    add_to_cart,
    remove_from_cart,
    begin_checkout,
    purchase,
    add_payment_info,
    add_shipping_info,
    /**
     * PurchaseInteraction picks mo_begin_checkout whenever isMobileOrder is true.
     */
    mo_view_item,
    mo_revenue_center_list,
    mo_revenue_center_detail,
    mo_add_to_cart,
    mo_remove_from_cart,
    mo_begin_checkout,
    mo_purchase,
    auction_buy,
    auction_bid,
    entered_promotion
}
