/*
 * Describes an item by id, name, category and list name; every instance reports
 * mo_revenue_center_detail, not a list type.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseItemList(
    val itemId: String? = null,
    val itemName: String? = null,
    val itemCategory: String? = null,
    val itemListName: String? = null
) : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() {
        return PurchaseEventType.mo_revenue_center_detail
    }
}
