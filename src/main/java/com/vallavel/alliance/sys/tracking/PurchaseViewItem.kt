/*
 * Purchase event for viewing an item, with all fields optional and nullable and its type always
 * mo_view_item.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseViewItem (
    val itemId: String? = null,
    val itemName: String? = null,
    val itemCategory: String? = null,
    val itemVariant: String? = null,
    val price: Double? = null,
) : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType
        get() = PurchaseEventType.mo_view_item
}
