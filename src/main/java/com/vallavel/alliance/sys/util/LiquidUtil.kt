/*
 * Detects and renders Liquid template text with a lazily built liqp parser, always merging the
 * current user's merged data into the render context. hasLiquid and hasEncodedLiquid are cheap
 * substring checks. render does the parse and turns any failure into a logged empty or error
 * string. renderMap and renderIfNeeded call render only on values that pass hasLiquid.
 */
package com.vallavel.alliance.sys.util

import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.user.UserProvider
import liqp.TemplateParser

/**
 * Renders Liquid templates with the merged user data.
 */
object LiquidUtil {
    private const val EMPTY = ""
    private var liquidParser: TemplateParser? = null
    /**
     * Built on first access and then reused for every later render.
     */
    private val parser: TemplateParser
        get() {
            if (liquidParser == null) {
                liquidParser = TemplateParser.Builder().build()
            }
            return liquidParser!!
        }

    fun hasLiquid(testString: String?): Boolean {
        if (testString == null) return false

        // A tag pair alone is enough, but an output pair counts only when a pipe is also present,
        // so "{{ name }}" without a filter is not treated as Liquid.
        return (testString.contains("{%") && testString.contains("%}"))
            || (testString.contains("{{") && testString.contains("}}") && testString.contains("|"))
    }

    fun hasEncodedLiquid(testString: String?): Boolean {
        if (testString == null) return false

        // Same rules as hasLiquid, applied to the percent-encoded forms of the delimiters and the
        // pipe.
        return (testString.contains("%7B%25") && testString.contains("%25%7D"))
            || (testString.contains("%7B%7B") && testString.contains("%7D%7D") && testString.contains("%7C"))
    }

    fun renderMap(
        map: MutableMap<String, String>,
        configurationKey: String? = null,
        dataMap: MutableMap<String, Any> = mutableMapOf(),
    ): Map<String, String> {
        map.keys.forEach {
            if (hasLiquid(map[it])) {
                // Values are replaced in place, so the caller's map is changed and is also the
                // returned map.
                map[it] = render(map[it], configurationKey = configurationKey, dataMap = dataMap)
            }
        }
        return map
    }

    fun render(
        liquidString: String?,
        showError: Boolean = false,
        configurationKey: String? = null,
        dataMap: MutableMap<String, Any> = mutableMapOf(),
    ): String {
        // User data is written into the caller's dataMap, overwriting entries with the same keys,
        // so a map passed in keeps these entries after the call.
        dataMap.putAll(UserProvider.mergedUserData)
        return liquidString?.let {
            try {
                parser.parse(liquidString).render(dataMap)
            } catch (e: Exception) {
                LogStash.v(
                    "Liquid Parse error - ${configurationKey ?: ""} $liquidString",
                    throwable = e,
                )
                // On a parse or render failure, the error message is returned only when showError
                // is set; otherwise the result is an empty string.
                if (showError) {
                    "ERROR: ${e.message}"
                } else {
                    EMPTY
                }
            }
        } ?: return EMPTY
    }

    fun renderIfNeeded(
        liquidString: String?,
        showError: Boolean = false,
        configurationKey: String? = null,
        dataMap: MutableMap<String, Any> = mutableMapOf(),
    ): String? {
        // Text without Liquid markers, including null, is passed through unchanged.
        return if (hasLiquid(liquidString)) {
            render(liquidString, showError, configurationKey, dataMap)
        } else {
            liquidString
        }
    }
}
