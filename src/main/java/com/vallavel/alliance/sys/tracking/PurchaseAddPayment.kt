/*
 * Purchase event with no fields of its own, only the add-payment type tag.
 */
package com.vallavel.alliance.sys.tracking

class PurchaseAddPayment : PurchaseEvent() {
    override val purchaseEventType: PurchaseEventType
        get() = PurchaseEventType.tx_add_payment
}
