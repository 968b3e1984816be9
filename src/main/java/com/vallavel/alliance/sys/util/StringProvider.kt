/*
 * Turns a template into display text in two passes, parameter substitution via ReflectionUtil and
 * then replacement of parenthesised translation keys with LanguageProvider strings.
 */
package com.vallavel.alliance.sys.util

import com.vallavel.alliance.sys.extensions.asAnyMap
import com.vallavel.alliance.sys.providers.LanguageProvider
import org.apache.commons.lang3.StringUtils

object StringProvider {
    const val TRANSLATION_START = "("
    const val TRANSLATION_END = ")"

    /**
     * Translation runs on the already substituted text, so keys produced by parameters are
     * translated too; a null value yields "".
     */
    fun resolveString(value: String?, items: MutableMap<String, Any?> = hashMapOf()): String {
        return value?.let {
            resolveTranslationsInString(ReflectionUtil.resolveParametersInString(it, items.asAnyMap))
        } ?: ""
    }

    fun resolveTranslationsInString(resolveString: String?): String {
        var returnString = resolveString ?: ""

        // Each pass takes the first "(" and the ")" after it, replaces every occurrence of that
        // key with its translation and then drops one delimiter pair, e.g. "Hi (greeting_key)!"
        // becomes "Hi (Hello)!" then "Hi Hello!".
        while (needToResolveParameters(returnString, TRANSLATION_START, TRANSLATION_END)) {
            val translationKeyString = StringUtils.substringBetween(returnString, TRANSLATION_START, TRANSLATION_END)
            val translatedString = LanguageProvider.getString(translationKeyString)
            returnString = returnString.replace(translationKeyString, translatedString)
            returnString = StringUtils.replaceOnce(returnString, TRANSLATION_START, "")
            returnString = StringUtils.replaceOnce(returnString, TRANSLATION_END, "")
        }

        return returnString
    }

    /**
     * Reports true when any bracketed segment, with underscores removed, is non-empty and letters
     * or digits only; "(my_key)" qualifies, while "(a b)" and "()" do not.
     */
    private fun needToResolveParameters(
        value: String?,
        paramStart: String = TRANSLATION_START,
        paramEnd: String = TRANSLATION_END,
    ): Boolean {
        var needToResolve = false

        value?.let {
            if (value.contains(paramStart) && value.contains(paramEnd)) {
                val resolvers: Array<String>? = StringUtils.substringsBetween(value, paramStart, paramEnd)
                resolvers?.forEach {
                    if(StringUtils.isAlphanumeric(it.replace("_", ""))) {
                        needToResolve = true
                    }
                }
            }
        }

        return needToResolve
    }
}
