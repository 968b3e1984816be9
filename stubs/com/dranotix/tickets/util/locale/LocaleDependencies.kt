// Stand-in for the ticketing SDK's locale lookup (com.dranotix.tickets.util.locale).
package com.dranotix.tickets.util.locale

import android.content.Context
import java.util.Locale

class LocaleDependencies(context: Context) {
    val getLocale = GetLocale(context)

    class GetLocale(private val context: Context) {
        /** The first locale of the context's configuration, or the default one. */
        fun determineValidLocale(): Locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
    }
}
