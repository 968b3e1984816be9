// Stand-in for React Native's ReadableArray: a list of JS values (null, Boolean, Number, String, map, array).
package com.facebook.react.bridge

interface ReadableArray {
    fun size(): Int

    fun getType(index: Int): ReadableType

    fun getBoolean(index: Int): Boolean

    fun getString(index: Int): String?

    fun getMap(index: Int): ReadableMap?

    /** Nested maps and arrays become HashMap and ArrayList. */
    fun toArrayList(): ArrayList<Any?>
}
