/*
 * Small helpers over React Native's ReadableArray for emptiness checks, typed Boolean reads and
 * string-list conversion.
 */
package com.ixsafen.rtnblazesdk.utils

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType

// Array
internal fun ReadableArray.isNotEmpty(): Boolean = this.size() > 0

// As
internal fun ReadableArray.getBooleanOrNull(index: Int): Boolean? {
    return if (this.getType(index) == ReadableType.Boolean) {
        this.getBoolean(index)
    } else {
        null
    }
}

// To
internal fun ReadableArray.toStringList(): List<String> {
    val result = mutableListOf<String>()
    for (i in 0 until size()) {
        // Null entries are skipped, so ["a", null, "b"] becomes ["a", "b"] and later indexes
        // shift.
        getString(i)?.let { result.add(it) }
    }
    return result
}
