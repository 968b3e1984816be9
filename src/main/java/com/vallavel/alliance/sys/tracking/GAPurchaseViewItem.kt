/*
 * Describes viewing an item with optional currency and value, always reporting view_item and
 * passing its items through unchanged.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseViewItem(
    val currency: String? = null,
    val value: Double? = null,
    val items: List<GAItem>?
) : GAPurchaseEvent() {

    override val purchaseEventType: PurchaseEventType get() =
        PurchaseEventType.view_item

    override val purchaseItems: List<GAItem>? get() =
        items
}
