package com.vallavel.alliance.sys.extensions

import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.util.ColorParser
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.google.firebase.Timestamp
import com.google.gson.Gson
import java.util.Date
import timber.log.Timber

/**
 * Resolves the entries of this map whose keys exist in [dataParams].
 * The result is keyed by this map's values and holds the data values as strings.
 */
fun Map<String, String>.intersectAndResolveToMap(
    dataParams: Map<String, Any?>?,
    contextTag: String = "Analytics",
    analyticsLogging: AnalyticsLogging? = null
): Map<String, String> {
    // create a map that will hold the final parameters to use
    val dstMap = mutableMapOf<String, String>()
    // Receiver keys are looked up in dataParams, and receiver values become the output keys. If
    // two entries share a destination, the one iterated later overwrites the other.
    forEach { entry ->
        // available data?
        if (dataParams?.contains(entry.key) == true) {
            // This can be null even though the key exists. In that case it resolves to "".
            val value = dataParams[entry.key]
            // value  needs to be resolved as a single string
            val resolvedToString: String = value?.let { item ->
                when (item) {
                    is Array<*> -> item.joinToString(",")
                    is Collection<*> -> item.joinToString(",")
                    is Number -> item.toString()
                    is Boolean -> item.toString()
                    is String -> item
                    else -> item.toString()
                }
            } ?: ""

            dstMap[entry.value] = resolvedToString

            LogStash.v("attribute: ${entry.key} found, resolved to: ${entry.value}, data: ${dstMap[entry.value]}", function = "intersectAndResolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
        } else {
            // not found
            LogStash.v("attribute: ${entry.key} not found, ignored", function = "intersectAndResolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
        }
    }

    // Log available but not requested attributes
    dataParams?.keys?.subtract(keys)?.forEach { unusedKey ->
        LogStash.v("attribute: $unusedKey available but not requested, ignored", function = "intersectAndResolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
    }

    return dstMap
}

/**
 * Resolves mapping: key = source path (user attribute), value = destination key.
 * Supports ".*" suffix on source keys to capture all descendants.
 *
 * Examples:
 *   "attributes.plan" -> "plan_value" : single value.
 *   "custom_fields.*" -> "custom" : all under custom_fields, appended as suffix path.
 *
 * For wildcard mapping, the destination key gets suffix parts with "_" separators.
 */
fun Map<String, String>.resolvePathMappingWithWildcards(
    flattenedUserData: Map<String, Any?>?,
    contextTag: String = "User_Attributes",
    analyticsLogging: AnalyticsLogging? = null
): Map<String, String> {
    val resolved = mutableMapOf<String, String>()
    if (flattenedUserData == null || isEmpty()) return resolved

    // Helper to convert any value to String
    fun Any?.asStringValue(): String = when (this) {
        null -> ""
        is Array<*> -> joinToString(",")
        is Collection<*> -> joinToString(",")
        is Number -> toString()
        is Boolean -> toString()
        is String -> this
        else -> toString()
    }

    // For wildcard mappings, "custom_fields.*" → "custom" turns "custom_fields.a.b" into
    // "custom_a_b", and "custom_fields" itself into "custom". Different source paths can produce
    // the same target key, for example "a_b" and "a.b". When that happens, whichever is written
    // last wins.
    for ((mappingKey, destKey) in this) {
        if (mappingKey.endsWith(".*")) {
            val prefix = mappingKey.removeSuffix(".*") // e.g. "custom_fields"
            // The trailing dot stops a prefix such as "custom_fields" from matching
            // "custom_fieldsX".
            val prefixWithDot = "$prefix."
            // Collect all keys in flattenedUserData that start with prefix or equal it.
            val pathsToInclude = flattenedUserData.keys.filter { key ->
                key.startsWith(prefixWithDot) || key == prefix
            }
            pathsToInclude.forEach { fullPath ->
                val valuePart = if (fullPath == prefix) "" else fullPath.removePrefix(prefixWithDot) // remove "prefix."
                val targetKey = if (valuePart.isEmpty()) destKey else "${destKey}_${valuePart.replace(".", "_")}"
                val rawValue = flattenedUserData[fullPath]
                resolved[targetKey] = rawValue.asStringValue()
                LogStash.v("attribute: $fullPath (wildcard $mappingKey) -> $targetKey", function = "resolvePathMappingWithWildcards", service = "Map Extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
            }
        } else {
            // containsKey is used so that a key present with a null value still resolves, to "".
            if (flattenedUserData.containsKey(mappingKey)) {
                val rawValue = flattenedUserData[mappingKey]
                resolved[destKey] = rawValue.asStringValue()
                LogStash.v("attribute: $mappingKey -> $destKey", function = "resolvePathMappingWithWildcards", service = "Map Extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
            } else {
                LogStash.v("attribute: $mappingKey not found, ignored", function = "resolvePathMappingWithWildcards", service = "Map Extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
            }
        }
    }
    return resolved
}

/**
 * This works in the opposite direction to intersectAndResolveToMap. Receiver values are looked up
 * in dataParams and receiver keys become the output keys. Every receiver key always appears in the
 * result, set to "" when it cannot be resolved.
 */
fun Map<String, String>.resolveToMap(
    dataParams: Map<String, String>?,
    contextTag: String = "Analytics",
    analyticsLogging: AnalyticsLogging? = null
): Map<String, String> {
    // create a map that will hold the final parameters to use
    val dstMap = mutableMapOf<String, String>()
    forEach { entry ->
        // available data?
        if (dataParams?.contains(entry.value) == true) {
            dstMap[entry.key] = dataParams[entry.value] ?: ""
            LogStash.v("attribute: ${entry.key} having value: ${entry.value} found, data: ${dstMap[entry.key]}", function = "resolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
            // is data to be resolved?
        } else if (ReflectionUtil.needToResolveParameters(entry.value, false).first) {
            // resolve it using current data (do not ignore not-mapped events)
            dstMap[entry.key] = dataParams?.let {
                // Placeholders are resolved only against dataParams.
                val resolvedValue = ReflectionUtil.resolveTrackingParametersInString(
                    entry.value,
                    it
                )
                LogStash.v("attribute: ${entry.key} having value: ${entry.value} found, data: $resolvedValue", function = "resolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
                resolvedValue
            } ?: run {
                // This branch is reached when dataParams is null.
                LogStash.v("attribute: ${entry.key} having value: ${entry.value} not found, returning empty", function = "resolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
                ""
            }
        } else {
            // assume not found
            LogStash.v("attribute: ${entry.key} having value: ${entry.value} not found, returning empty", function = "resolveToMap", service = "system.map_extensions", event = "data_loaded", contextTag = contextTag, analyticsLogging = analyticsLogging)
            dstMap[entry.key] = ""
        }
    }
    return dstMap
}

/**
 * Convenience extension to be able to use Map data
 *
 * @return a map holding the String-keyed, non-null entries of the receiver if it is a Map, otherwise an empty map.
 */
val Any?.asAnyMap: Map<String, Any>
    get() = mutableMapOf<String, Any>().apply {
        val scope = this@asAnyMap

        when (scope) {
            is Map<*, *> -> {
                // Besides null keys and values, entries with non-String keys are also dropped.
                scope.forEach { (key, value) ->
                    when {
                        key == null || value == null -> Unit // skip null key or value
                        key is String -> this[key] = value
                    }
                }
            }
            null -> Unit
            else -> Unit // not a Map, nothing to convert
        }
    }

// improve usability to be able go from map -> flattened map. this means maps within maps will use a key path, using "." to denote path
fun Map<*, *>.flatten(baseKey: String? = null): Map<String, Any?> {
    // This flattens nested maps into dotted keys. For example, {"a": {"b": 1}, "c": 2} becomes
    // {"a.b": 1, "c": 2}. Entries with non-String keys are skipped together with anything nested
    // under them. An empty nested map contributes no key at all. If a literal "a.b" key and a
    // nested a → b both exist, the one iterated later wins.
    return this.toMap().entries.fold(mutableMapOf()) { ite, (key, value): Map.Entry<Any?, Any?> ->
       val keyAsString = key as? String ?: return@fold ite

        val finalKey = baseKey?.let { "${baseKey}.$keyAsString" } ?: keyAsString

        return@fold if (value is Map<*, *>) {
            ite.putAll(value.toMap().flatten(finalKey))
            ite
        } else {
            // Null values are kept, unlike in asAnyMap.
            ite[finalKey] = value
            ite
        }
    }
}

/**
 * Deep merges the receiver Map<String, Any?> (`this`) with a provided [source] Map.
 *
 * - If both `this` and [source] contain a key whose values are maps, then the maps are merged recursively.
 * - If both contain collections, then the output holds the elements of `this` followed by those of [source],
 *   unless the current collection already contains all elements of [source].
 * - Otherwise, non-null values are put directly into the result.
 * - Blank strings are ignored.
 *
 * @param source The map to merge into this map.
 * @return A new map containing the deep-merged data.
 */
fun Map<String, Any?>.deepMerge(source: Map<String, Any?>): Map<String, Any?> {
    val resultMap = this.toMutableMap()
    for (key in source.keys) {
        when {
            // If both sides are maps, do a recursive merge.
            source[key] is Map<*,*> && resultMap[key] is Map<*, *> -> {
                // asAnyMap drops null values and non-String keys from both nested maps before they
                // are merged, so nested nulls from the receiver do not survive the merge.
                resultMap[key] = resultMap[key].asAnyMap.deepMerge(source[key].asAnyMap)
            }
            // If the current and source are collections, then determine which Items should be added to the current collection
            source[key] is Collection<*> && resultMap[key] is Collection<*> -> {
                // The source is appended only when the current collection lacks at least one of
                // its elements, and then the whole source is appended, duplicates included. For
                // example, [1, 2] with [2, 3] gives [1, 2, 2, 3], while [1, 2] with [2] stays [1,
                // 2].
                resultMap[key] = if ((resultMap[key] as Collection<*>).containsAll(source[key] as Collection<*>).not()) {
                    (resultMap[key] as Collection<*>) + source[key] as Collection<*>
                } else {
                    resultMap[key]
                } as Collection<*>

            }
            // Only add if the value is non-null and, if a string, not blank.
            source[key] != null && (source[key] as? String)?.isNotBlank() != false -> {
                // A null or blank-string source value leaves the existing value untouched. Any
                // other value replaces it, including a map or collection whose counterpart is of a
                // different type.
                resultMap[key] = source[key]
            }
        }
    }
    return resultMap
}

/**
 * getOrDefault falls back only when the key is absent. A key present with null or a non-String
 * value yields null, not defaultValue.
 */
fun Map<String, Any?>.getAsString(key: String, defaultValue: String? = null): String? =
    (getOrDefault(key, defaultValue) as? String)

fun Map<String, Any?>.getAsColor(key: String, defaultValue: Int? = null): Int? {
    // Missing or non-String values return defaultValue. A string that fails to parse returns
    // whatever ColorParser gives back.
    val colorString = get(key) as? String ?: return defaultValue
    return ColorParser.parseColorString(colorString)
}

fun Map<String, Any?>.getAsColorWithDefault(key: String, defaultValue: Int): Int {
    return getAsColor(key, defaultValue) ?: defaultValue // Fallback to the default value if color parsing fails
}

/**
 * A missing key yields defaultValue, but a present non-Boolean value yields false.
 */
fun Map<String, Any?>.getAsBoolean(key: String, defaultValue: Boolean = false): Boolean =
    (getOrDefault(key, defaultValue) as? Boolean) == true

/**
 * Returns the value of [key] as a [Boolean] by parsing its string representation.
 * If the key is missing or null, returns [defaultValue].
 *
 * This function is useful when the value is stored as a string like `"true"` or `"false"`.
 * For example, `mapOf("showStatus" to "true").getAsBooleanFromString("showStatus") == true`.
 */
fun Map<String, Any?>.getAsBooleanFromString(key: String, defaultValue: Boolean = false): Boolean =
    this[key]?.toString()?.toBoolean() ?: defaultValue

/**
 * Returns the value of [key] as a [Boolean] or `null` if the value is not a strict boolean.
 *
 * Unlike `getAsBooleanFromString(...)`, this function does not accept strings like `"true"` — only actual `true` or `false` values are accepted.
 *
 * Useful when we need to differentiate between missing, null, or invalid values vs. an explicit boolean.
 */
fun Map<String, Any?>.getAsNullableBoolean(key: String): Boolean? {
    return getOrDefault(key, null) as? Boolean
}

/**
 * Non-Number values fall back to defaultValue. Fractions are truncated, so 3.9 becomes 3.
 */
fun Map<String, Any?>.getAsInteger(key: String, defaultValue: Int? = null): Int? =
    (getOrDefault(key, defaultValue) as? Number)?.toInt() ?: defaultValue

fun Map<String, Any?>.getAsLong(key: String, defaultValue: Long? = null): Long? =
    (getOrDefault(key, defaultValue) as? Number)?.toLong() ?: defaultValue

fun Map<String, Any?>.getAsDouble(key: String, defaultValue: Double? = null): Double? =
    (getOrDefault(key, defaultValue) as? Number)?.toDouble() ?: defaultValue

/**
 * Absent, null or non-Map values give an empty map, never null. The inner key and value types are
 * not checked at runtime.
 */
fun Map<String, Any?>.getAsMap(key: String, defaultValue: Map<String, Any?>? = null): Map<String, Any?> =
    (getOrDefault(key, defaultValue) as? Map<String, Any?>) ?: emptyMap()

// Returns the stored map itself if it is mutable, otherwise a mutable copy.
fun Map<String, Any?>.getAsMutableMap(key: String, defaultValue: Map<String, Any?>? = null): MutableMap<String, Any?> {
    // Changes made to a returned copy are not written back into this map.
    val map = getOrDefault(key, defaultValue) as? Map<String, Any?> ?: mutableMapOf()
    return if (map is MutableMap<String, Any?>) map else map.toMutableMap()
}

fun <T> Map<String, Any?>.getAsArray(key: String, defaultValue: Array<T>? = null): Array<T>? =
    (getOrDefault(key, defaultValue) as? Array<T>)

fun <T> Map<String, Any?>.getAsNullableList(key: String, defaultValue: List<T>? = null): List<T>? =
    (getOrDefault(key, defaultValue) as? List<T>)

/**
 * Element types are not checked, so any list passes the cast.
 */
fun <T> Map<String, Any?>.getAsList(key: String, defaultValue: List<T> = emptyList()): List<T> =
    (getOrDefault(key, defaultValue) as? List<T>) ?: emptyList()

/**
 * T is erased, so this cast is unchecked. A mismatch only surfaces where the caller uses the
 * value.
 */
fun <T> Map<String, Any?>.getAsType(key: String, defaultValue: T?): T? =
    getOrDefault(key, defaultValue) as? T?

// Returns the stored list itself if it is mutable, otherwise a mutable copy.
fun <T> Map<String, Any?>.getAsMutableList(key: String, defaultValue: List<T>? = null): MutableList<T> {
    val list = getOrDefault(key, defaultValue) as? List<T> ?: mutableListOf()
    return if (list is MutableList<T>) list else list.toMutableList()
}

/**
 * Only Date instances are returned. A Timestamp stored here yields defaultValue or null.
 */
fun Map<String, Any?>.getAsDate(key: String, defaultValue: Date? = null): Date? =
    (getOrDefault(key, defaultValue) as? Date)

// Helper extension to get a Timestamp without a default.
fun Map<String, Any?>.getAsTimestamp(key: String): Timestamp? =
    getOrDefault(key, null) as? Timestamp

/**
 * Serializes a `Map<String, Any>` into a JSON string.
 *
 * This extension function uses Gson to convert the map into its JSON representation.
 *
 * ### Example Usage:
 * ```kotlin
 * val exampleMap = mapOf(
 *     "name" to "John",
 *     "age" to 30,
 *     "email" to "john@example.com"
 * )
 *
 * val jsonString = exampleMap.serializeToStringMap()
 * println(jsonString) // Output: {"name":"John","age":30,"email":"john@example.com"}
 * ```
 *
 * @return A JSON string representation of the map.
 */
@Suppress("unused")
fun Map<String, Any?>.serializeToStringMap(): String {
    return Gson().toJson(this).toString()
}

/**
 * Updates the values of the receiver map with the values of the provided [withMap] map.
 *
 * ### Behavior:
 * - If a key exists only in [withMap] and not in the receiver, it is added to the result.
 * - If a key exists only in the receiver and not in [withMap], it will remain unchanged in the result.
 * - If the replacement value is `null`, a [String] or an [Array], it replaces the original value.
 *   Arrays are **never** recursively merged (we do not know the "IDs" of these items).
 * - If both the original value and the replacement value are [Map]s, the update will be applied **recursively**
 *   so that nested values are also updated correctly.
 * - If the replacement value is a [Map] but the original value is not, the replacement value replaces it.
 * - Any other replacement value is ignored and the original value is kept.
 *
 * ### Example:
 * ```kotlin
 * val original = mapOf(
 *     "name" to "John",
 *     "details" to mapOf(
 *         "city" to "Springfield",
 *         "address" to "Los Angeles"
 *     )
 * )
 *
 * val updates = mapOf(
 *     "name" to "Jane",  // Overwrites existing key
 *     "last_name" to "Doe",  // Added, as it does not exist yet
 *     "details" to mapOf(
 *         "city" to "Shelbyville"  // Overwrites nested key, no effect on "address"
 *     )
 * )
 *
 * val updated = original.updateValues(updates)
 * // Updated Map:
 * // {
 * //     "name": "Jane",
 * //     "details": {
 * //         "city": "Shelbyville",
 * //         "address": "Los Angeles"
 * //     },
 * //     "last_name": "Doe"
 * // }
 * ```
 *
 * @receiver The existing map where values will be updated.
 * @param withMap The map containing the new values that should be applied.
 * @return The receiver itself if it is mutable, otherwise a new map with the updated values.
 */
fun Map<String, Any?>.updateValues(withMap: Map<String, Any?>): Map<String, Any?> {
    // When the receiver is already mutable, it is updated in place and returned, so callers
    // holding it see the changes.
    val result = if (this is MutableMap<String, Any?>) this else this.toMutableMap()
    withMap.forEach { (key, replacement) ->
        // Keys not existing yet are added directly.
        if (containsKey(key).not()) {
            result[key] = replacement
            return@forEach
        }

        // Replace immediately if the replacer's value is null, a String, or an Array<*>.
        if (replacement == null || replacement is String || replacement is Array<*>) {
            result[key] = replacement
            return@forEach
        }

        // When both are Maps, update recursively.
        val value = result[key]
        val replacementMap = replacement as? Map<String, Any?>
        if (replacementMap != null && value is Map<*, *>) {
            val currentMap = value as? Map<String, Any?>
            // Nested updates follow the same rule, so a mutable nested map is changed in place as
            // well.
            result[key] = currentMap?.updateValues(replacementMap)
            return@forEach
        }

        // If the replacer's value is a Map but the current value isn't, replace it.
        if (replacementMap != null && value !is Map<*, *>) {
            result[key] = replacement
            return@forEach
        }

        // Final fallback: no update applied.
        Timber.i("???")
    }
    return result
}

/**
 * Recursively searches this Map for any entries where the key or value contains [searchString] as
 * (case-insensitive) substring. This can recurse into sub-maps as well; for arrays only the
 * matching String elements are kept.
 *
 * If a nested Map contains no matches, we skip it (consistent with "any" semantics).
 *
 * @param searchString The substring to match within the struct's keys and values (case-insensitive).
 * @return A new Map containing only matching entries, or `null` if none match.
 */
fun Map<String, Any?>.search(searchString: String): Map<String, Any?>? {
    /**
     * We'll build the final results here.
     * Example: if 'this' is {"Hello":"World", "Extra": mapOf("Deep":"Hello")}
     * and searchString = "hello", we want:
     *   {
     *     "Hello": "World",
     *     "Extra": {"Deep":"Hello"}
     *   }
     */
    val resultMap = mutableMapOf<String, Any?>()

    for ((key, value) in this) {
        // Values of any other type, such as numbers or lists, are never kept, even when the key
        // matches.
        when (value) {
            // Case 1: The value is null or a String
            null, is String -> {
                // Match if the key contains the substring, or if the string value contains it
                val matchesKey = key.contains(searchString, ignoreCase = true)
                // A null value is kept only when the key matches.
                val matchesString = value?.contains(searchString, ignoreCase = true) == true

                if (matchesKey || matchesString) {
                    resultMap[key] = value
                }
            }

            // Case 2: The value is an Array<*> => We create a new subarray with matched elements
            is Array<*> -> {
                // Filter the elements in the array
                val matchedItems = value.indices.mapNotNull { index ->
                    val arrayValue = value[index]

                    // Only String elements are matched
                    val matchedString = arrayValue as? String
                    // Non-String elements are dropped, and matches are stored as a List rather
                    // than an Array.
                    matchedString?.takeIf { it.contains(searchString, ignoreCase = true) }
                }.takeIf { it.isNotEmpty() }

                // Add to result if there's at least one match

                if (matchedItems != null) {
                    resultMap[key] = matchedItems.filterNotNull().toList()
                }
            }

            // Case 3: The value is a nested Map => recursively search
            is Map<*, *> -> {
                // A nested map is kept only if something inside it matches. A matching key alone
                // does not keep it.
                val nested = (value as Map<String, Any>).search(searchString)
                if (nested != null) {
                    resultMap[key] = nested
                }
            }
        }
    }

    // If nothing matched at this level, we skip returning this Map (consistent with "any" semantics)
    return resultMap.takeIf(Map<*,*>::isNotEmpty)
}

/**
 * Interpolates a text for recursive interpolations.
 * @param interpolationString The interpolation string.
 * @param interpolationDelimiter The delimiter which is used to split the interpolation string.
 * @param arraySeparator Defines which separator will be used to separate Arrays when the interpolation leads to one.
 * @return The resolved interpolation text or null if not possible.
 */
fun Map<String, *>.interpolate(interpolationString: String, interpolationDelimiter: String = ".", arraySeparator: String = "|"): String? {

    // Any string containing the delimiter takes the nested path. That path also falls back to a
    // literal lookup of the full key.
    return if (interpolationString.contains(interpolationDelimiter)) {
        recursiveInterpolate(
            key = interpolationString,
            map = this,
            interpolationDelimiter = interpolationDelimiter,
            arraySeparator = arraySeparator
        )
    } else {
        if (contains(interpolationString)) {
            // A key that is present but holds null yields null, the same as a missing key.
            val value = get(interpolationString) ?: return null
            when (value) {
                is String -> value
                is Boolean -> value.toString()
                is Number -> value.toString()
                is Date -> value.time.toString()
                is Array<*> -> value.joinToString(arraySeparator)
                is Collection<*> -> value.joinToString(arraySeparator)
                else -> null
            }
        } else null
    }
}

fun Map<String, String>.filterValuesNotNull(): Map<String, String> {
    return this.filterValues { it != null }
}

/**
 * The key is split only at the first delimiter. If that prefix does not lead to a nested map, the
 * whole remaining key is looked up literally, so {"a.b": "x"} still resolves "a.b" to "x".
 */
private fun recursiveInterpolate(key: String, map: Map<String, Any?>, interpolationDelimiter: String, arraySeparator: String = "|"): String? {
    if (key.contains(interpolationDelimiter)) {
        val split = key.split(interpolationDelimiter, limit = 2)
        if (split.size == 2) {
            val currentKey = split[0]
            val nextKey = split[1]
            val nextMap = map[currentKey] as? Map<String, Any?>?
            if (nextMap != null) {
                return recursiveInterpolate(
                    key = nextKey,
                    map = nextMap,
                    interpolationDelimiter = interpolationDelimiter,
                    arraySeparator = arraySeparator
                )
            }
        }
    }
    // No nested map found: look up the full key
    val value = map[key] ?: return null
    // Dates become epoch milliseconds. Types not listed here, including nested maps, yield null.
    return when (value) {
        is String -> value
        is Boolean -> value.toString()
        is Number -> value.toString()
        is Date -> value.time.toString()
        is Array<*> -> value.joinToString(arraySeparator)
        is Collection<*> -> value.joinToString(arraySeparator)
        else -> null
    }
}
