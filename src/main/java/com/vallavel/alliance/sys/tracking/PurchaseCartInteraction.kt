/*
 * Models adding or removing a cart item, with optional item details.
 */
package com.vallavel.alliance.sys.tracking

data class PurchaseCartInteraction(
    val isAdded: Boolean = true,
    val itemId: String? = null,
    val itemName: String? = null,
    val itemCategory: String? = null,
    val itemVariant: String? = null,
    val price: Double? = null,
    val quantity: Long? = null
) : PurchaseEvent() {

    /**
     * Defaults to mo_add_to_cart, because isAdded is true unless a caller passes false.
     */
    override val purchaseEventType: PurchaseEventType
        get() = if (isAdded) PurchaseEventType.mo_add_to_cart else PurchaseEventType.mo_remove_from_cart
}
