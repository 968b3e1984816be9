// Stand-in for Remote Config's FirebaseRemoteConfigValue (firebase-config is not served): one value as a string.
package com.google.firebase.remoteconfig

/**
 * Lacks Firebase's asLong, asDouble and getSource.
 */
class FirebaseRemoteConfigValue internal constructor(private val value: String) {
    fun asString(): String = value


    fun asBoolean(): Boolean = when (value.trim().lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        "0", "false", "f", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
    }

    override fun toString(): String = value
}
