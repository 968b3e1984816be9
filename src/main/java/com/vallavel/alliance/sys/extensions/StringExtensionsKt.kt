package com.vallavel.alliance.sys.extensions

import android.net.Uri
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Splits on [delimiter] into a set of trimmed, non-blank items, keeping their first-seen order.
 */
fun String.splitToSet(delimiter: String): Set<String> =
    split(delimiter).map { it.trim() }.filter { it.isNotEmpty() }.toCollection(LinkedHashSet())

/**
 * Strips the "namespace/" part off a Firebase tag: "team/home-team" gives "home-team". A tag with
 * no namespace is returned as it is.
 */
fun String.humanizeFBTag(): String = substringAfterLast('/')

/**
 * Adds [item] to this delimited set list unless it is already there: "a,b".addToSetList(",", "c")
 * gives "a,b,c".
 */
fun String.addToSetList(delimiter: String, item: String): String =
    (splitToSet(delimiter) + item.trim()).filter { it.isNotEmpty() }.joinToString(delimiter)

/**
 * Removes [item] from this delimited set list: "a,b,c".removeFromSetList(",", "b") gives "a,c".
 */
fun String.removeFromSetList(delimiter: String, item: String): String =
    removeFromSetList(delimiter, setOf(item))

/**
 * Removes every one of [items] from this delimited set list.
 */
fun String.removeFromSetList(delimiter: String, items: Set<String>): String {
    val toRemove = items.map { it.trim() }.toSet()
    return splitToSet(delimiter).filterNot { it in toRemove }.joinToString(delimiter)
}

/**
 * True when this string contains any non-blank entry of [list], ignoring case (the entries are
 * trimmed first, so "a.com, b.com" split on "," works).
 */
fun String.containsAnyInList(list: List<String>): Boolean =
    list.map { it.trim() }.any { it.isNotEmpty() && contains(it, ignoreCase = true) }

/**
 * Masks a token for logs and debug screens: only its first 4 characters stay readable, the rest
 * shows as at most 8 asterisks. Tokens of 4 characters or fewer are masked whole; null gives "".
 */
fun String?.obfuscateToken(): String {
    if (this.isNullOrEmpty()) return ""
    if (length <= 4) return "*".repeat(length)
    return take(4) + "*".repeat(minOf(length - 4, 8))
}

/**
 * "button_text_color" gives "buttonTextColor". Empty parts (double underscores) are dropped.
 */
fun String.snakeToCamelCase(): String {
    val parts = split('_').filter { it.isNotEmpty() }
    if (parts.isEmpty()) return this
    return parts.first() + parts.drop(1).joinToString("") { part ->
        part.replaceFirstChar { it.uppercaseChar() }
    }
}

/**
 * Removes the brackets around a placeholder key: "{{user.id}}", "{user.id}" and "[user.id]" all
 * give "user.id". Brackets inside the key stay.
 */
fun String.stripBrackets(): String {
    var result = trim()
    val pairs = listOf("{" to "}", "[" to "]", "(" to ")")
    var stripped = true
    while (stripped && result.length >= 2) {
        stripped = false
        for ((open, close) in pairs) {
            if (result.startsWith(open) && result.endsWith(close)) {
                result = result.removeSurrounding(open, close).trim()
                stripped = true
            }
        }
    }
    return result
}

/**
 * Parses a query string ("a=1&b=two", with or without a leading "?") into a map of decoded
 * values. A key without "=" maps to "". Null or blank gives null.
 */
fun String?.toQueryMap(): Map<String, String>? {
    if (this.isNullOrBlank()) return null
    val query = trim().removePrefix("?")
    val map = LinkedHashMap<String, String>()
    query.split('&').filter { it.isNotEmpty() }.forEach { pair ->
        val key = Uri.decode(pair.substringBefore('='))
        if (key.isNotEmpty()) {
            map[key] = if (pair.contains('=')) Uri.decode(pair.substringAfter('=')) else ""
        }
    }
    return map
}

/**
 * Parses a JSON object string into a map; nested objects become maps and arrays lists, JSON null
 * becomes null. Text that is not a JSON object gives an empty map.
 */
fun String.toStringAnyMap(): Map<String, Any?> {
    return try {
        jsonObjectToMap(JSONObject(this))
    } catch (e: JSONException) {
        emptyMap()
    }
}

private fun jsonObjectToMap(json: JSONObject): Map<String, Any?> {
    val map = LinkedHashMap<String, Any?>()
    json.keys().forEach { key -> map[key] = jsonValue(json.opt(key)) }
    return map
}

private fun jsonValue(value: Any?): Any? = when (value) {
    null, JSONObject.NULL -> null
    is JSONObject -> jsonObjectToMap(value)
    is JSONArray -> (0 until value.length()).map { jsonValue(value.opt(it)) }
    else -> value
}
