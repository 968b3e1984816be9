/*
 * Tracking event holding an optional item category; its type is fixed at mo_revenue_center_list.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseRevenueCenterListInteraction(
    val itemCategory: String? = null
) : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.mo_revenue_center_list
    }
}
