// Stand-in for React Native's DeviceEventManagerModule: holds RCTDeviceEventEmitter, the JS module that native code emits events through.
package com.facebook.react.modules.core

object DeviceEventManagerModule {
    fun interface RCTDeviceEventEmitter {
        fun emit(eventName: String, data: Any?)
    }
}
