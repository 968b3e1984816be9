package com.vallavel.alliance.sys.extensions

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 * Converts a JSON string to a Map<String, String>
 *
 * @return the Map<String, String>
 */
fun String.fromJSONToMap(): Map<String, String> {
    // Malformed JSON yields an empty map instead of throwing.
    return try {
        JSONObject(this).toMap()
    } catch (e: JSONException) {
        mutableMapOf()
    }
}

/**
 * Converts a JSON string to a Map<String, String>, where the values must not be null
 *
 * @return the Map<String, String>
 */
fun String.fromJSONToMapNotNull(): Map<String, String> {
    return try {
        JSONObject(this).toMapNotNull()
    } catch (e: JSONException) {
        mutableMapOf()
    }
}

fun JSONObject.toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    // If a value cannot be read, the loop stops and the entries gathered so far are returned.
    try {
        keys().forEach {
            map[it] = getString(it)
        }
    } catch (e: Exception) {
        Timber.w(e.message)
    }

    return map
}

fun JSONObject.toMapNotNull(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    // Same partial-result behaviour as toMap when a value cannot be read.
    try {
        keys().forEach {
            val value = getString(it)

            if (!isNull(it)) map[it] = value
        }
    } catch (e: Exception) {
        Timber.w(e.message)
    }

    return map
}
