package com.vallavel.alliance.reactui

import android.app.Application
import com.vallavel.alliance.sys.extensions.toStringAnyMap
import com.vallavel.alliance.sys.tracking.GenericEvent
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import timber.log.Timber

class RNAnalyticsEmitter(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    private val NAME = "RNAnalyticsEmitter"

    private val mContext: ReactApplicationContext = reactContext
    private val mAppContext: Application = reactContext.applicationContext as Application

    override fun getName(): String = NAME

    /**
     * Send an event to the native Android app.
     * @param eventName The name of the event. Not used; the tracked name is read from [analyticsEvent]
     * @param analyticsEvent The data for this event. Should have an event name as well as some params
     */
    @ReactMethod
    fun sendEventToNative(eventName: String?, analyticsEvent: ReadableMap?) {

        // A null map or a missing "event" key both give "". The event is then dropped.
        val AnalyticsEventName: String =
            analyticsEvent?.takeIf { it.hasKey("event") }?.getString("event") ?: ""
        if (AnalyticsEventName.isBlank()) {
            Timber.w("RNAnalyticsEmitter: AnalyticsEventName is blank, not dispatching")
            return
        }

        // get local params
        val paramsString = analyticsEvent?.takeIf { it.hasKey("params") }?.getMap("params")?.toString()
        // The params map is turned into a string and parsed back into a map. A null "params" gives
        // a null here.
        val analyticsParamsMap = paramsString?.toStringAnyMap()

        // Every value is stored as its string form. If params are missing or cannot be parsed, the
        // event is still tracked with an empty map.
        val analyticsParams: Map<String, String> = analyticsParamsMap?.mapValues {
            it.value.toString()
        } ?: emptyMap()

        val genericEvent = GenericEvent(
            AnalyticsEventName,
            extraParams = analyticsParams,
        )

        TrackingManager.track(genericEvent)
    }
}
