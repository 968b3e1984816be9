/*
 * A FrameLayout that keeps an ad block's React Native props and the built ad, and loads an ad view
 * on request. The unit id is read through ad, so it stays null until ad is set.
 */
package com.vallavel.alliance.sdks.googleads.react.reactnativeads

import android.widget.FrameLayout

import com.vallavel.alliance.ui.views.ads.Ad
import com.facebook.react.uimanager.ThemedReactContext
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.BaseAdView

/**
 * The React Native "GAMBlock" container: holds the props GAMBannerAdViewManager reads from JS (the unit id is
 * its ad's) and the one ad view it builds, at child index 0.
 */
class ReactNativeAdView(val reactContext: ThemedReactContext) : FrameLayout(reactContext) {
    /**
     * Derived rather than stored, so replacing ad changes it. For example, "/1234/home" makes
     * getIsAdManagerUnit true.
     */
    val unitId: String? get() = ad?.unitId
    var unitType: String? = null
    var requestedHeight: Int? = null
    var ad: Ad? = null
    var propsChanged = false
    var isFluid = false

    /**
     * Ad Manager unit paths start with the network code path ("/1234/..."); AdMob ids ("ca-app-pub-...") don't.
     */
    fun getIsAdManagerUnit(): Boolean = unitId?.startsWith("/") == true

    /**
     * Loads an ad into the view built for the current props; without a view (no activity) or an ad there is
     * nothing to load.
     */
    fun requestAd(adView: BaseAdView?) {
        // Both must be present, so a view passed while ad is null does not load.
        if (adView == null || ad == null) return
        // Each call sends a plain request with no targeting or extras.
        adView.loadAd(AdRequest.Builder().build())
    }
}
