/*
 * Wallet-view event that extends TrackingEvent directly; name defaults to "wallet_view" and title
 * is optional.
 */
package com.vallavel.alliance.sys.tracking

data class VirtualWalletViewed(
    val name: String? = "wallet_view",
    val title: String? = null
) : TrackingEvent()
