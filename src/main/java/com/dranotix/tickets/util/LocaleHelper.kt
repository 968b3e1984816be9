/*
 * Works out which locale the app should use by combining a locale string saved in the default
 * shared preferences with the device default. saveForcedLocale writes that preference, and
 * getLocale and getLocalizedContextIfAvailable read it back. getLocalizedContext turns a
 * hyphenated tag into a Locale and returns a context whose configuration uses it. When the device
 * country is AU and no forced value takes over, both readers fall back to US English.
 * getAcceptLanguageHeader turns the system locale list into a JSON array string.
 */
package com.dranotix.tickets.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import android.preference.PreferenceManager
import com.dranotix.tickets.util.locale.LocaleDependencies
import org.json.JSONArray
import java.util.Locale

object LocaleHelper {
    const val LOCALE_UK = "en-GB"
    const val LOCALE_IE = "en-IE"
    const val LOCALE_AUSTRALIA = "en-AU"
    const val LOCALE_SE = "sv-SE"
    const val LOCALE_MEXICO = "es-MX"
    const val LOCALE_AE = "en-AE" // United Arab Emirates
    const val LOCALE_NEW_ZEALAND = "en-NZ"

    private const val TMX_HEADER_ACCEPT_LANGUAGE_VALUE = "en-us"
    private const val PREF_LOCALE = "presence_sdk_pref_locale"

    /**
     * Lists the device's preferred locales in order with underscores turned into hyphens, so en_GB
     * and fr_FR become ["en-GB","fr-FR"]; an empty list yields ["en-us"].
     */
    fun getAcceptLanguageHeader(): String {
        val locales = LocaleList.getDefault()
        val localeListArray = arrayListOf<String>()

        if (!locales.isEmpty) {
            val size = locales.size()
            for (i in 0 until size) {
                val localeString = locales[i].toString().replace("_", "-")
                localeListArray.add(localeString)
            }
        } else {
            localeListArray.add(TMX_HEADER_ACCEPT_LANGUAGE_VALUE)
        }

        return JSONArray(localeListArray).toString()
    }

    /**
     * Passing null stores null, which the preferences editor treats as removing the key, so
     * getForcedLocale returns null afterwards.
     */
    fun saveForcedLocale(context: Context, locale: String?) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_LOCALE, locale)
                .apply()
    }

    private fun getForcedLocale(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_LOCALE, null)
    }

    fun getLocale(context: Context): String {
        getForcedLocale(context)?.let {
            // Only a forced value containing "AU" is honoured here: "en-AU" is returned as stored,
            // while a forced "en-GB" falls through to the device default.
            if (it.contains("AU")) {
                return it
            }
        }

        // Device results use Locale.toString's underscore form, such as "en_GB", while a forced
        // value keeps its stored hyphen form.
        return if (Locale.getDefault().country == "AU") {
            Locale.US.toString()
        } else {
            Locale.getDefault().toString()
        }
    }

    fun getCountryISO(): String {
        return Locale.getDefault().country
    }

    fun getLocalizedContextIfAvailable(context: Context): Context {
        var contextWrapped: Context = context

        val localeString = getForcedLocale(context)
        if (localeString != null) {
            val localeCode = Locale.US.toString()
            // The forced value is changed to underscores so it can be compared with "en_US";
            // forcing "en-US" therefore returns the original context unchanged.
            val localeForced = localeString.replace("-", "_")
            if (localeCode != localeForced) {
                contextWrapped = getLocalizedContext(context, localeString)
            }
        } else {
            if (Locale.getDefault().country == "AU") {
                contextWrapped = getLocalizedContext(context, Locale.US.toString())
            }
        }

        return contextWrapped
    }

    private fun getLocalizedContext(context: Context, localeString: String): Context {
        // "en-GB" splits into Locale("en", "GB") and "sv" into Locale("sv"); any piece after the
        // second is ignored.
        val localeCodePieces: Array<String> = localeString
                .split("-".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

        val locale = if (localeCodePieces.size > 1) {
            Locale(localeCodePieces[0], localeCodePieces[1])
        } else {
            Locale(localeCodePieces[0])
        }

        val resources: Resources = context.resources
        // Copies the current configuration so that only the locale differs in the returned
        // context.
        val config: Configuration = Configuration(resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    fun getLocaleForWeb(context: Context): String {
        // Lowercases and hyphenates the locale chosen by LocaleDependencies, so en_GB becomes
        // "en-gb".
        return LocaleDependencies(context).getLocale.determineValidLocale()
                .toString()
                .lowercase(Locale.getDefault())
                .replace("_", "-")
    }
}
