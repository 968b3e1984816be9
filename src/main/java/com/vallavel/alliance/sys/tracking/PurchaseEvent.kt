/*
 * Sealed base of purchase events; subclasses inherit a default source, a persona and null purchase
 * items.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.extras.GAItem

sealed class PurchaseEvent (val source: String? = PurchaseEventSource.FanReach.abbreviation()): DynamicPurchaseEventType {
    /**
     * Captured once, when the event is constructed.
     */
    val persona: String? = AppPersonaProvider.currentPersona.lookupKey
    override val purchaseItems: List<GAItem>?
        get() = null
}
