// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads is not served): an Ad Manager banner that loads no ad;
// the first of the sizes it may show is its size, and it keeps its app event listener.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AppEventListener appEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }

    /**
     * The listener is kept but never called, as no ad loads here to send app events.
     */
    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }
}
