// Stand-in for React Native's Arguments: makes maps and arrays and turns a map into a Bundle.
package com.facebook.react.bridge

import android.os.Bundle

object Arguments {
    fun createMap(): WritableMap = WritableNativeMap()

    fun createArray(): WritableArray = WritableNativeArray()

    /** Nested maps become Bundles and arrays ArrayLists of plain values. */
    fun toBundle(readableMap: ReadableMap?): Bundle? {
        if (readableMap == null) return null
        val bundle = Bundle()
        for ((key, value) in readableMap.toHashMap()) {
            // An Int value goes in with putInt here, while React Native's toBundle puts every
            // number as a double.
            when (value) {
                null -> bundle.putString(key, null)
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Number -> bundle.putDouble(key, value.toDouble())
                is String -> bundle.putString(key, value)
                is Map<*, *> -> bundle.putBundle(key, toBundle(makeNativeMap(value)))
                is ArrayList<*> -> bundle.putSerializable(key, value)
            }
        }
        return bundle
    }

    internal fun makeNativeMap(map: Map<*, *>): WritableMap = createMap().also { result ->
        for ((key, value) in map) put(key.toString(), value, result)
    }

    internal fun makeNativeArray(list: List<*>): WritableArray = createArray().also { result ->
        for (value in list) when (value) {
            null -> result.pushString(null)
            is Boolean -> result.pushBoolean(value)
            is Int -> result.pushInt(value)
            is Number -> result.pushDouble(value.toDouble())
            is String -> result.pushString(value)
            is Map<*, *> -> result.pushMap(makeNativeMap(value))
            is List<*> -> result.pushArray(makeNativeArray(value))
        }
    }

    private fun put(key: String, value: Any?, map: WritableMap) = when (value) {
        null -> map.putString(key, null)
        is Boolean -> map.putBoolean(key, value)
        is Int -> map.putInt(key, value)
        is Number -> map.putDouble(key, value.toDouble())
        is String -> map.putString(key, value)
        is Map<*, *> -> map.putMap(key, makeNativeMap(value))
        is List<*> -> map.putArray(key, makeNativeArray(value))
        else -> Unit
    }
}
