// Stand-in for React Native's ReadableType: the kind of a value in a ReadableMap or ReadableArray.
package com.facebook.react.bridge

enum class ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array;

    companion object {
        internal fun of(value: Any?): ReadableType = when (value) {
            null -> Null
            is kotlin.Boolean -> Boolean
            is kotlin.Number -> Number
            is kotlin.String -> String
            is ReadableMap -> Map
            is ReadableArray -> Array
            else -> throw IllegalArgumentException("Not a React value: ${value.javaClass.name}")
        }
    }
}
