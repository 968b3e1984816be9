package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.extras.GAItem

/**
 * Denotes that a purchase event has dynamic data.
 */
interface DynamicPurchaseEventType {
    val purchaseEventType: PurchaseEventType
    /**
     * Nullable; GAPurchaseAddPayment yields null when items is omitted.
     */
    val purchaseItems: List<GAItem>?
}
