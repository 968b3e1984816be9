/*
 * Receives events that JavaScript sends over the React Native bridge and relays the two recognised
 * event names to callbacks held on RNViewEventEmitterListener; any other name is only logged.
 */
package com.vallavel.alliance.reactui

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

import timber.log.Timber

class RNViewEventEmitterModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext)  {

    companion object {
        /**
         * Returned by getName, so JavaScript looks this module up under this string.
         */
        const val NAME = "RNViewEventEmitter"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun sendEventToNative(eventName: String?, params: ReadableMap?) {
        Timber.i("RNViewEventEmitter $eventName")

        if (eventName == null) {
            Timber.v("Received null event from RN")
            return
        }

        // Callbacks are invoked with a safe call, so an event that arrives while no callback is
        // set does nothing.
        when (eventName) {
            "RNRefresh" -> {
                // Tell the Native side fragment instance of this event
                RNViewEventEmitterListener.onRefresh?.invoke()
            }
            "RNCloseModal" -> {
                RNViewEventEmitterListener.onClose?.invoke()
            }
            else -> Timber.i("RNViewEventEmitter $eventName")
        }
    }
}
