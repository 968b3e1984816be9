/*
 * Turns an app language code, bare like "de" or language-region like "pt-BR", into a
 * java.util.Locale by exact string match. Case and separators must match exactly, so "PT-br" or
 * "pt_BR" gives Locale.US.
 */
package com.vallavel.alliance.sys.providers

import java.util.Locale

object LocaleProvider {
    /**
     * Maps a language code to its locale, falling back to US English.
     */
    @JvmStatic
    fun languageToLocale(languageCode: String): Locale = when (languageCode) {
        "en" -> Locale.US
        "de" -> Locale.GERMANY
        "fr" -> Locale.CANADA_FRENCH
        "it" -> Locale.ITALY
        "es-MX" -> Locale("es", "MX")
        "fr-CA" -> Locale.CANADA_FRENCH
        "fr-FR" -> Locale.FRANCE
        "pt-BR" -> Locale("pt", "BR")
        "es-SP" -> Locale("es", "SP")
        "pt-PT" -> Locale("pt", "PT")
        "no-NO" -> Locale("no", "NO")
        "nl" -> Locale("nl", "NL")
        "pt" -> Locale("pt", "PT")
        "no" -> Locale("no", "NO")
        "es" -> Locale("es", "MX")
        else -> Locale.US
    }
}
