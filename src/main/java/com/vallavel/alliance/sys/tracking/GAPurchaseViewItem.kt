package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseViewItem(
    val currency: String? = null,
    val value: Double? = null,
    val items: List<GAItem>?
) : GAPurchaseEvent() {

    /**
     * Always view_item; only items must be passed, even as null.
     */
    override fun getPurchaseEventType(): PurchaseEventType =
        PurchaseEventType.view_item

    override fun getPurchaseItems(): List<GAItem>? =
        items
}
