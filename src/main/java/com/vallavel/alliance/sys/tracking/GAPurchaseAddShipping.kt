/*
 * Carries a shipping-info purchase event for tracking; every field defaults to null, the event
 * type is fixed at add_shipping_info, and items is exposed as purchaseItems.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

data class GAPurchaseAddShipping(
    val shippingTier: String? = null,
    val total: Double? = null,
    val currencyCode: String? = null,
    val items: List<GAItem>? = null,
) : GAPurchaseEvent() {
    override val purchaseEventType: PurchaseEventType get() = PurchaseEventType.add_shipping_info
    override val purchaseItems: List<GAItem>? get() = items
}
