package com.vallavel.alliance.sys.providers

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.ui.views.ads.Ad
import com.vallavel.alliance.ui.views.ads.AdeptInterstitialAd

/**
 * Makes the app's Google Ad Manager banners and interstitials. Without the Google Ads include there
 * are no ads: no views and no interstitials.
 */
object AllianceAdProvider {

    /** A banner for one [Ad]; loadAd reports whether an ad was filled. */
    class AdView(context: Context) : FrameLayout(context) {
        private val banner = AdManagerAdView(context).also { addView(it) }

        fun setAd(ad: Ad) {
            banner.adUnitId = ad.unitId
            banner.setAdSizes(AdSize.BANNER)
        }

        fun loadAd(callback: (Boolean) -> Unit) {
            banner.adListener = object : AdListener() {
                override fun onAdLoaded() = callback(true)

                override fun onAdFailedToLoad(adError: LoadAdError) = callback(false)
            }
            banner.loadAd(AdRequest.Builder().build())
        }
    }

    private fun adsIncluded() = CoreModule.env.includes.googleAds

    fun initialize(context: Context) {}

    fun getAdView(context: Context): AdView? = if (adsIncluded()) AdView(context) else null

    fun createInterstitialAd(context: Context?, pageViewRouteUrl: String, adIdentifier: String): AdeptInterstitialAd? {
        if (!adsIncluded() || context == null) return null
        // The ad service fills no interstitial here, so loading shows nothing.
        return object : AdeptInterstitialAd {
            override fun loadInterstitialAd(activity: Activity?) {}
        }
    }

    fun registerWebView(webView: WebView) {}
}
