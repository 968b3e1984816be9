/*
 * Bridges a React Native view named GAMBlock to Google Mobile Ads banners. setData parses the JSON
 * "data" prop into an Ad, a tag, a unit type and a height, and marks the view as changed. Once
 * React finishes applying props, onAfterUpdateTransaction calls requestAd a single time. requestAd
 * rebuilds the child ad view through initAdView, picks a medium-rectangle, adaptive or plain
 * banner size, and hands the view to the container. A failed load hides the ad and emits an
 * adRequestFailed event to JS, and dropping the view destroys the child ad.
 */
package com.vallavel.alliance.sdks.googleads.react

import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.vallavel.alliance.sdks.googleads.react.reactnativeads.ReactNativeAdView
import com.vallavel.alliance.sdks.googleads.util.DFPAdUtil
import com.vallavel.alliance.sys.extensions.getAsString
import com.vallavel.alliance.sys.extensions.toStringAnyMap
import com.vallavel.alliance.sys.util.RNUtil
import com.vallavel.alliance.ui.views.ads.Ad
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView

import timber.log.Timber

class GAMBannerAdViewManager : SimpleViewManager<ReactNativeAdView>() {
    override fun getName(): String = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext): ReactNativeAdView = ReactNativeAdView(reactContext)

    @ReactProp(name = "data")
    fun setData(view: ReactNativeAdView, data: String) {
        // A missing unitId becomes an empty string, while the other keys may stay null.
        val map = data.toStringAnyMap()

        val unitId = map.getAsString("unitId") ?: ""
        val slot = map.getAsString("slot")
        // "section" wins over "s1" here, but the targeting bundle's s1 below reads only "section".
        val section = map.getAsString("section") ?: map.getAsString("s1")
        val parameters = bundleOf("s1" to map.getAsString("section"), "s2" to "app", "slot" to map.getAsString("slot"))
        val ad = Ad.generateAd(unitId, slot, section, customTargeting = parameters)

        // The id is kept as the view tag so that hideAd can report it back to JS.
        view.tag = map.getAsString("id")
        view.unitType = map.getAsString("unitType")
        // Only numeric heights count, and fractions are cut off: 250.0 gives 250, while the string
        // "250" gives null.
        view.requestedHeight = when (map["height"]) {
            is Number -> (map["height"] as Number?)?.toInt()
            else -> null
        }
        view.ad = ad
        // Marks the batch so that onAfterUpdateTransaction sends one request however many props
        // changed.
        view.propsChanged = true
    }

    /**
     * React Native calls this after every prop in an update batch has been applied, so the request
     * sees the finished state. Clearing the flag afterwards keeps a later batch without a new data
     * prop from reloading the ad.
     */
    override fun onAfterUpdateTransaction(view: ReactNativeAdView) {
        super.onAfterUpdateTransaction(view)
        if (view.propsChanged) {
            requestAd(view)
        }
        view.propsChanged = false
    }

    /**
     * Clears the app event listener and destroys the ad before React Native discards the
     * container.
     */
    override fun onDropViewInstance(view: ReactNativeAdView) {
        getAdView(view)?.let { adView ->
            (adView as? AdManagerAdView)?.setAppEventListener(null)
            adView.destroy()
            view.removeView(adView)
        }
        super.onDropViewInstance(view)
    }

    /**
     * Returns null and creates nothing when the React context has no current activity, but by then
     * any previous ad view has already been destroyed and removed.
     */
    private fun initAdView(reactViewGroup: ReactNativeAdView): BaseAdView? {
        getAdView(reactViewGroup)?.let { adView ->
            (adView as? AdManagerAdView)?.setAppEventListener(null)
            adView.destroy()
            reactViewGroup.removeView(adView)
        }


        val currentActivity = (reactViewGroup.context as ReactContext).currentActivity ?: return null

        // Ad Manager units get an AdManagerAdView, which takes a list of sizes, and other units
        // get a plain AdView.
        val adView = when (reactViewGroup.getIsAdManagerUnit()) {
            true -> AdManagerAdView(currentActivity)
            false -> AdView(currentActivity)
        }

        adView.adUnitId = reactViewGroup.unitId
        // Keeps the ad's inner views from taking focus.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                val adSize = adView.adSize

                when (reactViewGroup.isFluid) {
                    true -> {
                        reactViewGroup.width
                        reactViewGroup.height

                        // Logs the ad's laid-out size in dp on each layout change.
                        adView.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                            val params = Arguments.createMap()
                            params.putDouble("width", PixelUtil.toDIPFromPixel((right - left).toFloat()).toDouble())
                            params.putDouble("height", PixelUtil.toDIPFromPixel((bottom - top).toFloat()).toDouble())
                            Timber.i("onAdLoaded layout change $params")
                        }
                    }
                    false -> {
                        // Lays the ad out by hand at the loaded ad's pixel size, anchored at its
                        // current left and top.
                        val left: Int = adView.left
                        val top: Int = adView.top

                        val widthMeasureSpec = adSize!!.getWidthInPixels(reactViewGroup.context)
                        val heightMeasureSpec = adSize.getHeightInPixels(reactViewGroup.context)
                        adView.measure(widthMeasureSpec, heightMeasureSpec)
                        adView.layout(left, top, left + widthMeasureSpec, top + heightMeasureSpec)
                    }
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Timber.w("onAdFailedToLoad ${adError.message}")
                // On failure the ad is hidden here, and JS is sent an adRequestFailed event that
                // carries the id JS gave the ad.
                adView.visibility = View.GONE
                hideAd(reactViewGroup)

            }

            override fun onAdOpened() {
            }

            override fun onAdClosed() {
            }
        }

        // getAdView reads the child at index 0, so teardown relies on the ad view being that first
        // child.
        reactViewGroup.addView(adView)

        return adView
    }

    private fun hideAd(reactViewGroup: ReactNativeAdView) {
        try {
            val contentMap = WritableNativeMap()
            contentMap.putString("eventName", "adRequestFailed")
            contentMap.putString("functionName", "adRequestFailed")

            // The id is the tag set in setData, or null if the data had no id.
            val data = mapOf("id" to reactViewGroup.tag)

            contentMap.putMap("eventData", RNUtil.buildWritableMap(data))

            reactViewGroup.reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                ?.emit("NativeDataEvent", contentMap)
        } catch (e: Exception) {
            // Any failure while building or emitting the event is logged and goes no further than
            // this method.
            Timber.w("hideAd ${e.message}")
        }
    }

    private fun getAdView(reactViewGroup: ViewGroup): BaseAdView? = when (val child: View? = reactViewGroup.getChildAt(0)) {
        is BaseAdView -> child
        else -> null
    }

    private fun requestAd(rnAdView: ReactNativeAdView) {

        val baseAdView = initAdView(rnAdView)

        baseAdView?.let { adView ->
            val shouldUseMediumRecAd =
                rnAdView.unitType.equals("box", ignoreCase = true) || rnAdView.requestedHeight == 250

            // Each request clears isFluid before the ad loads, so onAdLoaded's branch is chosen
            // from this value.
            rnAdView.isFluid = false



            if (adView is AdManagerAdView) {
                when (shouldUseMediumRecAd) {
                    true -> {
                        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
                    }

                    false -> {
                        // Falls back to BANNER when there is no context or DFPAdUtil gives no
                        // adaptive size.
                        val adSize = rnAdView.context?.let { context -> DFPAdUtil.getAdaptiveAdSize(context) }
                        adSize?.let { adView.setAdSizes(adSize) } ?: adView.setAdSizes(AdSize.BANNER)
                    }
                }
            } else {
                when (shouldUseMediumRecAd) {
                    true -> {
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE)
                    }

                    false -> {
                        // This is the same fallback as the Ad Manager branch, with a log line for
                        // each path.
                        val context = rnAdView.context
                        if (context != null) {
                            val adSize = DFPAdUtil.getAdaptiveAdSize(context)
                            if (adSize != null) {
                                Timber.w("getAdaptiveAdSize returned $adSize")
                                adView.setAdSize(adSize)
                            } else {
                                Timber.w("getAdaptiveAdSize returned null, defaulting to Banner")
                                adView.setAdSize(AdSize.BANNER)
                            }
                        } else {
                            Timber.w("getAdaptiveAdSize returned null, defaulting to Banner 2")
                            adView.setAdSize(AdSize.BANNER)
                        }
                    }
                }
            }

        }

        // Hands the configured ad view to the container to load, or null when no activity was
        // available.
        rnAdView.requestAd(baseAdView)
    }

    companion object {
        /**
         * getName returns this value, so JS must use this name for the native component.
         */
        const val REACT_CLASS = "GAMBlock"
    }
}
