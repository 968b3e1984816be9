// Stand-in for React Native's ReactNativeApplicationEntryPoint: there are no native React libraries to load on this JVM.
package com.facebook.react

import android.content.Context

object ReactNativeApplicationEntryPoint {
    /**
     * Does nothing here, while React Native initializes SoLoader in this call.
     */
    fun loadReactNative(context: Context) {
    }
}
