// Stand-in for React Native's ReadableMap: a string-keyed map of JS values (null, Boolean, Number, String, map, array).
package com.facebook.react.bridge

interface ReadableMap {
    fun hasKey(name: String): Boolean

    /** A missing key reads as Null. */
    fun getType(name: String): ReadableType

    fun getString(name: String): String?

    fun getDouble(name: String): Double

    fun getBoolean(name: String): Boolean

    fun getMap(name: String): ReadableMap?

    fun getArray(name: String): ReadableArray?

    /** Nested maps and arrays become HashMap and ArrayList. */
    fun toHashMap(): HashMap<String, Any?>
}
