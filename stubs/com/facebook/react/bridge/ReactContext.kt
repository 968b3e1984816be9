// Stand-in for React Native's ReactContext: a Context that knows the current activity and records what native
// code sends to JS (RCTDeviceEventEmitter events and UI events), as no JS runs here.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.events.EventDispatcher

open class ReactContext(base: Context) : ContextWrapper(base) {
    /**
     * A plain property in this stub; React Native's ReactContext instead keeps the current
     * activity in a WeakReference that onHostResume sets.
     */
    open var currentActivity: Activity? = null

    /** Each event emitted through RCTDeviceEventEmitter, in order: its name and data. */
    open val emittedEvents: MutableList<Pair<String, Any?>> = mutableListOf()

    open val eventDispatcher: EventDispatcher = EventDispatcher()

    /** Only RCTDeviceEventEmitter is known here; any other JS module gives null. */
    fun <T : Any> getJSModule(jsInterface: Class<T>): T? =
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter::class.java) {
            jsInterface.cast(DeviceEventManagerModule.RCTDeviceEventEmitter { eventName, data ->
                emittedEvents.add(eventName to data)
            })
        } else {
            null
        }
}
