package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

/**
 * The add_payment_info purchase event with the order total, currency and items.
 */
data class GAPurchaseAddPayment(
    val paymentType: String? = null,
    val total: Double? = null,
    val currencyCode: String? = null,
    val items: List<GAItem>? = null,
) : GAPurchaseEvent() {
    /**
     * Fixed for this class: always add_payment_info.
     */
    override val purchaseEventType: PurchaseEventType
        get() = PurchaseEventType.add_payment_info

    /**
     * Returns items unchanged, so null when items was omitted.
     */
    override val purchaseItems: List<GAItem>?
        get() = items
}
