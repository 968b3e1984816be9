/*
 * Describes a list of items shown to the user, always reporting view_item_list and passing its
 * items through unchanged.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseItemList(
    val itemListId: String? = null,
    val itemListName: String? = null,
    val items: List<GAItem>?
) : GAPurchaseEvent() {

    override val purchaseEventType: PurchaseEventType get() =
        PurchaseEventType.view_item_list

    override val purchaseItems: List<GAItem>? get() =
        items
}
