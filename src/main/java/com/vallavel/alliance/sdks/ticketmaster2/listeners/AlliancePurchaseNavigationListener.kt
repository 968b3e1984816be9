/*
 * Adapts the purchase SDK's close callback to a Kotlin lambda supplied by whoever creates the
 * listener.
 */
package com.vallavel.alliance.sdks.ticketmaster2.listeners

import com.dranotix.purchase.listener.TMPurchaseNavigationListener

/** Runs onClosed when the purchase page asks to close. */
class AlliancePurchaseNavigationListener(private val onClosed: () -> Unit) : TMPurchaseNavigationListener {
    override fun onPurchaseClosed() {
        onClosed()
    }
}
