/*
 * Ad rows ask AllianceAdProvider for a view, hand it the Ad, and set the row's visibility from the
 * load result.
 */
package com.vallavel.alliance.ui.views.ads.dfp

import android.view.View
import android.view.ViewGroup
import com.vallavel.alliance.sys.providers.AllianceAdProvider
import com.vallavel.alliance.ui.views.ads.Ad

/**
 * Data-binding adapters of the ad rows.
 */
object AdBindingAdapters {

    /**
     * Shows the ad in the list row's container: the row's earlier ad view is replaced, and the row
     * is hidden while the ad doesn't load. A null ad or an ad without a unit empties the row.
     */
    @JvmStatic
    fun setDfpAdForList(container: ViewGroup, ad: Ad?) {
        // Clearing first keeps a recycled row from showing the ad of its previous item.
        container.removeAllViews()
        if (ad == null || ad.unitId.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        AllianceAdProvider.getAdView(container.context)?.let { view ->
            view.setAd(ad)
            container.addView(view)
            view.loadAd { successful ->
                container.post {
                    // Posted so the visibility change runs on the main thread, whichever thread
                    // the callback comes on.
                    container.visibility = if (successful) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
