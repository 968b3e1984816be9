// Stand-in for React Native's WritableArray: a ReadableArray that native code fills.
package com.facebook.react.bridge

interface WritableArray : ReadableArray {
    fun pushString(value: String?)

    fun pushDouble(value: Double)

    fun pushInt(value: Int)

    fun pushBoolean(value: Boolean)

    fun pushArray(value: ReadableArray?)

    fun pushMap(value: ReadableMap?)
}
