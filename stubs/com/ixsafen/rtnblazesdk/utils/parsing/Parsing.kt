// Stand-in for the Blaze React Native bridge's Gson helpers (com.ixsafen.rtnblazesdk, not downloadable).
package com.ixsafen.rtnblazesdk.utils.parsing

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Marks a class that is sent to React as JSON. */
interface GsonSerializable {
    fun toJsonString(): String = createCustomGson().toJson(this)
}

fun createCustomGson(): Gson = GsonBuilder().serializeNulls().create()

fun Any.toJsonString(): String = createCustomGson().toJson(this)
