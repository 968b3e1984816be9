// Stand-in for React Native's WritableMap: a ReadableMap that native code fills.
package com.facebook.react.bridge

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)

    fun putDouble(key: String, value: Double)

    fun putInt(key: String, value: Int)

    fun putBoolean(key: String, value: Boolean)

    fun putArray(key: String, value: ReadableArray?)

    fun putMap(key: String, value: ReadableMap?)

    /** A deep copy: later changes to either map don't reach the other. */
    fun copy(): WritableMap
}
