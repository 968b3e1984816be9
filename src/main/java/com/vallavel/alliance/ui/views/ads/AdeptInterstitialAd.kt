package com.vallavel.alliance.ui.views.ads

import android.app.Activity

/**
 * A full-screen ad made by the ad provider for a page (its route URL); shown over the activity once
 * loaded.
 */
interface AdeptInterstitialAd {
    /**
     * Loads the ad and shows it over the activity; nothing happens without an activity.
     */
    fun loadInterstitialAd(activity: Activity?)
}
