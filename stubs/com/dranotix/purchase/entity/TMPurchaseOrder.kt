// Stand-in for the ticketing SDK's completed order (com.dranotix.purchase.entity).
package com.dranotix.purchase.entity

data class TMPurchaseOrder(
    val identifier: String?,
    val items: List<Item>?,
    val isResale: Boolean? = null,
    val currencyCode: String? = null,
) {
    data class Item(val basePrice: Double?, val quantity: Int?)

    val ticketQuantity: Int? get() = items?.sumOf { it.quantity ?: 0 }
    val basePriceTotal: Double? get() = items?.sumOf { (it.basePrice ?: 0.0) * (it.quantity ?: 0) }
    val grandTotal: Double? get() = basePriceTotal
}
