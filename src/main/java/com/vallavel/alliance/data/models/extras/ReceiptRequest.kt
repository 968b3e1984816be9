package com.vallavel.alliance.data.models.extras

/**
 * A store purchase sent to the SSO provider to confirm or acknowledge a subscription.
 */
data class ReceiptRequest(
    val productId: String,
    val purchaseToken: String,
    val orderId: String? = null
)
