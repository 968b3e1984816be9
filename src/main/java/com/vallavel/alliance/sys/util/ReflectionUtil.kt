/*
 * Fills placeholder tokens written in single or double braces inside strings, using values looked
 * up on supplied objects through reflection, on the current user through UserProvider, or through
 * LiquidUtil templates. needToResolveParameters decides whether a string still holds a token and
 * which brace style it uses. The two string resolvers loop on that check: each pass pulls out the
 * first token, picks a lookup by how many dot-separated segments the token has, and splices the
 * result back with replaceParameter, until no token remains. resolveParameterWithItem and the
 * private getters do the reflective lookup, trying a public getter first and a public field
 * second. The map resolvers apply the string resolver to each value in place.
 */
package com.vallavel.alliance.sys.util

import com.vallavel.alliance.sys.user.User
import com.vallavel.alliance.sys.user.UserProvider
import com.google.common.base.CaseFormat.LOWER_CAMEL
import com.google.common.base.CaseFormat.LOWER_UNDERSCORE
import com.google.common.base.CaseFormat.UPPER_CAMEL
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Keeps no state of its own between calls, so its members can be called in any order.
 */
object ReflectionUtil {
    const val CHAR_PERIOD = '.'
    const val STRING_PERIOD = "."
    const val POUND_SIGN = "#"
    const val PERSONA_PARAM = "persona"
    const val USER_PARAM = "user"
    const val REPLACEMENT_START_DOUBLE = "{{"
    const val REPLACEMENT_END_DOUBLE = "}}"
    /**
     * A single-brace delimiter is also a substring of the double one, so "{{x}}" contains "{" as
     * well; for this reason needToResolveParameters tests the double form first.
     */
    const val REPLACEMENT_START_SINGLE = "{"
    const val REPLACEMENT_END_SINGLE = "}"

    /**
     * Rewrites the values of the given map in place and returns that same map instance. A value is
     * passed to resolveParametersInString only when needToResolveParameters, with its default
     * period check, reports a token. A value such as "{{name}}", which has no dot, is therefore
     * left as it is.
     */
    fun resolveParametersInMap(map: MutableMap<String, String>, items: Map<String, Any> = HashMap<String, Any>()): Map<String, String> {
        for (key in map.keys) {
            val pair = needToResolveParameters(map[key])
            val needToResolveParameters = pair.first
            if (needToResolveParameters) {
                map[key] = resolveParametersInString(map[key], items)
            }
        }
        return map
    }

    /**
     * Does the same work as resolveParametersInMap: values holding a dotted token are resolved in
     * place, and the passed map itself is returned.
     */
    fun resolveParametersInMapNotNull(map: MutableMap<String, String>, items: Map<String, Any> = HashMap<String, Any>()): Map<String, String> {
        for (key in map.keys) {
            val pair = needToResolveParameters(map[key])
            val needToResolveParameters = pair.first
            if (needToResolveParameters) {
                map[key] = resolveParametersInString(map[key], items)
            }
        }
        return map
    }

    /**
     * Unlike resolveParametersInString, this resolver checks tokens without requiring a period,
     * and it looks items up in a map seeded with UserProvider.user under "user". A null value
     * gives "". Example: "src={{campaign}}" with items {"campaign" to "app"}, when LiquidUtil does
     * not claim the token, reaches the else branch and becomes "src=app".
     */
    fun resolveTrackingParametersInString(value: String?, items: Map<String, String> = HashMap(), isUri: Boolean = false): String {
        if (value != null) {
            var newValue: String = value
            // Items are added after the user, so an items entry keyed "user" replaces it; being a
            // String, that entry fails the User cast in the first user branch, which then yields
            // "".
            val map = mutableMapOf<String, Any?>(USER_PARAM to UserProvider.user)
            map.putAll(items)
            // Each pass handles one token or one Liquid render and then re-scans the rewritten
            // string; the loop ends only when needToResolveParameters finds no brace pair left.
            while (true) {
                // Passing false skips the period check, so undotted tokens such as {{campaign}}
                // are resolved here too.
                val pair = needToResolveParameters(newValue, false)
                val needToResolveParameters = pair.first
                val needToResolveSingleParams = pair.second
                if (needToResolveParameters) {
                    var param: String?
                    if (needToResolveSingleParams) {
                        // Takes the text between the first "{" and the next "}" after it.
                        param = StringUtils.substringBetween(
                            newValue,
                            REPLACEMENT_START_SINGLE,
                            REPLACEMENT_END_SINGLE
                        )
                        // For single braces, the whole string, not just this token, is tested and,
                        // if it holds Liquid, rendered in one go with the user-seeded map; the
                        // cast to a non-null value type succeeds at runtime because generic types
                        // are erased.
                        if (LiquidUtil.hasLiquid(newValue)) {
                            newValue = LiquidUtil.render(newValue, dataMap = map as MutableMap<String, Any>)
                            continue
                        }
                        // Trimming lets "{ a.b }" match, but replaceParameter replaces only the
                        // trimmed text, so "{ a.b }" resolved to X becomes " X ", with the inner
                        // spaces kept.
                        param = param!!.trim()
                    } else {
                        param = StringUtils.substringBetween(
                            newValue,
                            REPLACEMENT_START_DOUBLE,
                            REPLACEMENT_END_DOUBLE
                        )
                        // Rebuilds only this token with its braces, so Liquid is checked on it
                        // alone; the rendered text replaces the untrimmed param, and one "{{" and
                        // "}}" pair is stripped.
                        val liquidString =
                            REPLACEMENT_START_DOUBLE + param + REPLACEMENT_END_DOUBLE
                        if (LiquidUtil.hasLiquid(liquidString)) {
                            newValue = replaceParameter(
                                newValue,
                                param!!,
                                LiquidUtil.render(liquidString, dataMap = map as MutableMap<String, Any>),
                                false
                            )
                            continue
                        }
                        param = param!!.trim()
                    }

                    // The segments pick the lookup. A leading "user" in any case goes to the user
                    // branches; otherwise, three or two segments read the last segment from the
                    // object stored under the lowercased first segment; anything else is looked up
                    // whole.
                    val split = param.split(STRING_PERIOD)
                    when {
                        // shouldReflectBaseUserObject decides whether the last segment is read
                        // reflectively from the User object; isUri is not passed on here, so any
                        // "#" is kept.
                        split.first().equals(USER_PARAM, ignoreCase = true) && UserProvider.shouldReflectBaseUserObject(
                            split.last(),
                            split.size
                        ) -> {
                            val itemKey = split[0].lowercase()
                            val item = map[itemKey]
                            newValue = replaceParameter(
                                newValue,
                                param,
                                resolveParameterWithItem(
                                    item as? User, split.last()
                                ),
                                needToResolveSingleParams
                            )
                        }
                        // Other user tokens, such as "user.x.y", are handed whole to
                        // UserProvider.interpolate, and a null result becomes "".
                        split.first().equals(USER_PARAM, ignoreCase = true) -> {
                            newValue = replaceParameter(
                                newValue,
                                param,
                                UserProvider.interpolate(param) ?: "",
                                needToResolveSingleParams
                            )
                        }
                        // The middle segment is not used: "order.item.sku" reads sku from the
                        // value stored under "order".
                        split.size == 3 -> {
                            val itemKey = split[0].lowercase()
                            val item = map[itemKey]
                            newValue = replaceParameter(
                                newValue,
                                param,
                                resolveParameterWithItem(item, split.last(), isUri),
                                needToResolveSingleParams
                            )
                        }
                        split.size == 2 -> {
                            val itemKey = split[0].lowercase()
                            val item = map[itemKey]
                            newValue = replaceParameter(
                                newValue, param, resolveParameterWithItem(
                                    item, split.last(), isUri
                                ), needToResolveSingleParams
                            )
                        }
                        else -> {
                            // Tokens with one segment, or with more than three, are taken verbatim
                            // from items rather than from the seeded map, and a missing key
                            // becomes "".
                            newValue = replaceParameter(
                                newValue, param, items[param] ?: "",
                                needToResolveSingleParams
                            )
                        }
                    }
                } else {
                    break
                }
            }
            return newValue
        }
        return ""
    }

    /**
     * Runs the same token loop as the tracking variant, with three differences: only strings whose
     * double-brace tokens include a dotted one trigger it; no user is seeded, so a User must be
     * passed in items under "user"; and Liquid renders get a mutable copy of items. A null value
     * gives "". Example: "Hi {{order.total}}" with items {"order" to o} becomes "Hi " followed by
     * o.getTotal() as text.
     */
    fun resolveParametersInString(value: String?, items: Map<String, Any> = HashMap<String, Any>(), isUri: Boolean = false): String {
        if (value != null) {
            var newValue: String = value
            while (true) {
                // With the period check on, a string whose double-brace tokens all lack a dot
                // returns false at once, which ends the loop before any single-brace token is
                // looked at.
                val pair = needToResolveParameters(newValue)
                val needToResolveParameters = pair.first
                val needToResolveSingleParams = pair.second
                if (needToResolveParameters) {
                    var param: String?
                    if (needToResolveSingleParams) {
                        param = StringUtils.substringBetween(
                                newValue,
                                REPLACEMENT_START_SINGLE,
                                REPLACEMENT_END_SINGLE
                        )
                        if(LiquidUtil.hasLiquid(newValue)){
                            newValue = LiquidUtil.render(newValue, dataMap = items.toMutableMap())
                            continue
                        }
                        param = param!!.trim()
                    } else {
                        param = StringUtils.substringBetween(
                                newValue,
                                REPLACEMENT_START_DOUBLE,
                                REPLACEMENT_END_DOUBLE
                        )
                        val liquidString = REPLACEMENT_START_DOUBLE + param + REPLACEMENT_END_DOUBLE
                        if(LiquidUtil.hasLiquid(liquidString)){
                            newValue = replaceParameter(newValue, param!!, LiquidUtil.render(liquidString, dataMap = items.toMutableMap()), false)
                            continue
                        }
                        param = param!!.trim()
                    }

                    val split = param.split(STRING_PERIOD)
                    when {
                        split.first().equals(USER_PARAM, ignoreCase = true) && UserProvider.shouldReflectBaseUserObject(split.last(), split.size) -> {
                            val itemKey = split[0].lowercase()
                            val item = items[itemKey]
                            newValue = replaceParameter(
                                    newValue,
                                    param,
                                    resolveParameterWithItem(
                                            item as? User, split.last()
                                    ),
                                    needToResolveSingleParams
                            )
                        }
                        split.first().equals(USER_PARAM, ignoreCase = true) -> {
                            val userValue = UserProvider.interpolate(param) ?: ""
                            newValue = replaceParameter(newValue, param, userValue, needToResolveSingleParams)
                        }
                        split.size == 3 -> {
                            val itemKey = split[0].lowercase()
                            val item = items[itemKey]
                            newValue = replaceParameter(
                                newValue,
                                param,
                                resolveParameterWithItem(item, split.last(), isUri),
                                needToResolveSingleParams
                            )
                        }
                        split.size == 2 -> {
                            val itemKey = split[0].lowercase()
                            val item = items[itemKey]
                            newValue = replaceParameter(
                                newValue, param, resolveParameterWithItem(
                                    item, split.last(), isUri
                                ), needToResolveSingleParams
                            )
                        }
                        else -> {
                            // Undotted tokens reach this branch when another token in the string
                            // has a dot, and they are dropped: "{{c}} {{a.b}}" first loses "c"
                            // here.
                            newValue = replaceParameter(newValue, param, "", needToResolveSingleParams)
                        }
                    }
                } else {
                    break
                }
            }
            return newValue
        }
        return ""
    }

    /**
     * Replaces the first literal occurrence of param, using Kotlin's plain-text replaceFirst
     * rather than a regex, then deletes the first opening and then the first closing delimiter
     * found anywhere in the string. Example: "a {{x.y}} b" with "5" goes to "a {{5}} b", then "a
     * 5}} b", then "a 5 b". The opening delimiter removed is the first one in the string, which is
     * the one the token was extracted after.
     */
    private fun replaceParameter(
        string: String,
        param: String,
        replacement: String,
        single: Boolean = false
    ): String = StringUtils.replaceOnce(
        StringUtils.replaceOnce(
            string.replaceFirst(param, replacement),
            if (single) REPLACEMENT_START_SINGLE else REPLACEMENT_START_DOUBLE,
            ""
        ),
        if (single) REPLACEMENT_END_SINGLE else REPLACEMENT_END_DOUBLE,
        ""
    )

    // Returns whether the value holds parameters to resolve and whether they use single braces.
    fun needToResolveParameters(value: String?, checkPeriod: Boolean = true): Pair<Boolean, Boolean> {
        var resolveParams = false
        var singleParams = false
        if (value == null) {
            return Pair(false, false)
        }
        // Double braces take priority: whenever both "{{" and "}}" occur, this block returns, so
        // single-brace tokens are considered only once no double pair is left.
        if (value.contains(REPLACEMENT_START_DOUBLE) && value.contains(REPLACEMENT_END_DOUBLE)) {
            val matches = StringUtils.substringsBetween(
                value,
                REPLACEMENT_START_DOUBLE,
                REPLACEMENT_END_DOUBLE
            )
            // Equivalent to checkPeriod being true and no match having a dot; for example,
            // "{{name}}" gives (false, false) with the check and (true, false) without it.
            if (!(!checkPeriod || matches!!.any { it.contains(STRING_PERIOD) })) {
                return Pair(false, false)
            }
            resolveParams = true
            singleParams = false
            return Pair(resolveParams, singleParams)

        }
        // Reached only when no double pair is present; "{a.b}" gives (true, true).
        if (value.contains(REPLACEMENT_START_SINGLE) && value.contains(REPLACEMENT_END_SINGLE)) {
            val matches = StringUtils.substringsBetween(
                value,
                REPLACEMENT_START_SINGLE,
                REPLACEMENT_END_SINGLE
            )
            if (!(!checkPeriod || matches!!.any { it.contains(STRING_PERIOD) })) {
                return Pair(false, false)
            }
            resolveParams = true
            singleParams = true
        }

        // With no brace pair at all, both flags stay false.
        return Pair(resolveParams, singleParams)
    }

    /**
     * Checks a value that is wholly one token. The second flag is true unless a dotted
     * double-brace token matched: "{{a.b}}" gives (true, false), "{a.b}" gives (true, true), and
     * "{{ab}}", "{ab}" or plain text give (false, true). The second flag alone therefore does not
     * mean that a token exists.
     */
    fun needToResolveParameter(value: String): Pair<Boolean, Boolean> {
        var resolveParams = false
        val singleParams = true
        if (value.startsWith(REPLACEMENT_START_DOUBLE) && value.endsWith(REPLACEMENT_END_DOUBLE)) {
            val param = StringUtils.substringBetween(
                value,
                REPLACEMENT_START_DOUBLE,
                REPLACEMENT_END_DOUBLE
            )
            if (param?.contains(CHAR_PERIOD) == true) {
                return Pair(true, false)
            }
        }
        if (value.startsWith(REPLACEMENT_START_SINGLE) && value.endsWith(REPLACEMENT_END_SINGLE)) {
            val param = StringUtils.substringBetween(
                value,
                REPLACEMENT_START_SINGLE,
                REPLACEMENT_END_SINGLE
            )
            // For "{{ab}}" this test also runs, and the text between the first "{" and the next
            // "}" is "{ab", which has no dot.
            resolveParams = param?.contains(CHAR_PERIOD) ?: false
        }

        return Pair(resolveParams, singleParams)
    }

    /**
     * Reads fieldName from item as a string. It tries a public no-argument getter named "get" plus
     * the name in UpperCamel first, then a public field with that exact name; a null item or a
     * miss on both gives "". With isUri, every "#" is removed from the result.
     */
    fun resolveParameterWithItem(item: Any?, fieldName: String, isUri: Boolean = false): String {
        if (item == null) {
            return ""
        }

        // A name containing "_" is treated as lower_underscore and any other name as lowerCamel,
        // so "first_name" and "firstName" both map to getFirstName.
        if (fieldName.contains("_")) {
            val camelValue = getValueByMethodUnderscores(item, fieldName)
            // A getter that is missing, throws, or returns null falls through to the field lookup.
            if (camelValue != null) {
                return if (isUri) {
                    camelValue.replace(POUND_SIGN, "")
                } else {
                    camelValue
                }
            }
        } else {
            val camelValue = getValueByMethodCamel(item, fieldName)
            if (camelValue != null) {
                return if (isUri) {
                    camelValue.replace(POUND_SIGN, "")
                } else {
                    camelValue
                }
            }
        }
        // The fallback uses the raw name, so "first_name" looks for a field literally named
        // first_name.
        return getValueByFieldName(item, fieldName, isUri)
    }

    /**
     * Follows user.userData[mapKey].data[valueKey]; a null at any step, or a value that is not a
     * String, gives "".
     */
    fun resolveParameterWithUserMap(user: User?, mapKey: String, valueKey: String): String {
        return user?.userData?.get(mapKey)?.data?.get(valueKey) as? String
            ?: ""
    }

    fun resolveParameterWithUserInterpolation(value: String): String {
        // Logs the raw input at info level before interpolating; a null from UserProvider becomes
        // "".
        Timber.i("resolveParameterWithUserInterpolation: $value")
        return UserProvider.interpolate(value) ?: ""
    }

    private fun getValueByMethodCamel(item: Any, fieldName: String): String? {
        // Guava turns "id" into "Id", giving "getId".
        val methodName = "get" + LOWER_CAMEL.to(UPPER_CAMEL, fieldName)
        try {
            // getMethod finds only public methods, inherited ones included, and here only one
            // taking no arguments. Any reflection failure, including an exception thrown by the
            // getter itself, is swallowed and yields null.
            val method = item.javaClass.getMethod(methodName)
            method.isAccessible = true
            val value = method.invoke(item)
            if (value != null) {
                return value.toString()
            }
        } catch (e: Exception) {
        }

        return null
    }

    private fun getValueByMethodUnderscores(item: Any, fieldName: String): String? {
        // Guava turns "order_id" into "OrderId", giving "getOrderId".
        val methodName = "get" + LOWER_UNDERSCORE.to(UPPER_CAMEL, fieldName)
        try {
            val method = item.javaClass.getMethod(methodName)
            method.isAccessible = true
            val value = method.invoke(item)
            if (value != null) {
                return value.toString()
            }
        } catch (e: Exception) {
        }

        return null
    }

    private fun getValueByFieldName(item: Any, fieldName: String, isUri: Boolean = false): String {
        return try {
            // getField finds only public fields, inherited ones included; a missing field, a
            // failed read or a null value all give "".
            val field = item.javaClass.getField(fieldName)
            field.isAccessible = true
            if (isUri) {
                field.get(item)?.toString()?.replace(POUND_SIGN, "") ?: ""
            } else {
                field.get(item)?.toString() ?: ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
