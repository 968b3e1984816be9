/*
 * Null input gives null, but an unknown name still throws from enumValueOf.
 */
package com.vallavel.alliance.sys.extensions

inline fun <reified T : Enum<T>> safeValueOf(type: String?) = type?.let { enumValueOf<T>(it) }
