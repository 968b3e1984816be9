/*
 * A process-wide flag in a singleton; it starts false in every new process.
 */
package com.vallavel.alliance.ui.util

/**
 * Whether an interstitial ad has been made for the current persona; cleared on a persona switch
 * so the new persona's screens may show one again.
 */
object InterstitialHelper {
    var hasGeneratedInterstitialAd = false
}
