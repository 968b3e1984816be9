package com.vallavel.alliance.sys.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import java.util.Date

/**
 * Turns app data into React Native bridge maps and arrays.
 */
object RNUtil {

    /**
     * Strings, booleans and numbers keep their type (Int as int, other numbers as double), nested
     * maps become maps and lists or arrays become arrays, dates their epoch milliseconds, null
     * stays null; anything else is sent as its string form.
     */
    fun buildWritableMap(map: Map<String, Any?>): WritableMap {
        val result = Arguments.createMap()
        map.forEach { (key, value) ->
            when (value) {
                null -> result.putString(key, null)
                is String -> result.putString(key, value)
                is Boolean -> result.putBoolean(key, value)
                is Int -> result.putInt(key, value)
                is Number -> result.putDouble(key, value.toDouble())
                is Date -> result.putDouble(key, value.time.toDouble())
                is Map<*, *> -> result.putMap(key, buildWritableMap(stringKeyed(value)))
                is Collection<*> -> result.putArray(key, buildWritableArray(value))
                is Array<*> -> result.putArray(key, buildWritableArray(value.asList()))
                else -> result.putString(key, value.toString())
            }
        }
        return result
    }

    fun buildWritableArray(list: Collection<*>): WritableArray {
        val result = Arguments.createArray()
        list.forEach { value ->
            when (value) {
                null -> result.pushString(null)
                is String -> result.pushString(value)
                is Boolean -> result.pushBoolean(value)
                is Int -> result.pushInt(value)
                is Number -> result.pushDouble(value.toDouble())
                is Date -> result.pushDouble(value.time.toDouble())
                is Map<*, *> -> result.pushMap(buildWritableMap(stringKeyed(value)))
                is Collection<*> -> result.pushArray(buildWritableArray(value))
                is Array<*> -> result.pushArray(buildWritableArray(value.asList()))
                else -> result.pushString(value.toString())
            }
        }
        return result
    }

    private fun stringKeyed(map: Map<*, *>): Map<String, Any?> =
        map.entries.associate { (key, value) -> key.toString() to value }
}
