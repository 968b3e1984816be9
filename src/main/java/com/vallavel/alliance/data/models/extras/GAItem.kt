package com.vallavel.alliance.data.models.extras

/**
 * An item of a GA4 e-commerce event (view, cart, purchase). Only the id and name are required by
 * the events; the rest may be null.
 */
data class GAItem(
    val itemId: String?,
    val itemName: String?,
    val itemCategory: String? = null,
    val price: Double? = null,
    val quantity: Long? = null,
    val currency: String? = null
)
