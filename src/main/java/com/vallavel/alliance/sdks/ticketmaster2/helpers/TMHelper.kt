package com.vallavel.alliance.sdks.ticketmaster2.helpers

import android.os.Bundle
import com.vallavel.alliance.data.models.configuration.Component
import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.authenticationsdk.TMAuthentication
import com.dranotix.discoveryapi.enums.TMMarketDomain

object TMHelper {

    /**
     * This function retrieves a boolean flag configuration value from one of the two optional sources, with the first
     * providing a value taking preference (arguments then component, if both provide).
     *
     * If there is no value available in either, the supplied defaultValue is returned.
     */
    fun getBooleanFromArgsOrComponent(
        component: Component?,
        args: Bundle?,
        key: String,
        defaultValue: Boolean = true
    ): Boolean {
        args?.let {
            if (args.containsKey(key)) {
                // A present key always wins, even over defaultValue. The value is read as a
                // String, so "true" in any case gives true, and "yes", a non-string value or null
                // gives false.
                return args.getString(key, null).toBoolean()
            }
        }
        component?.let {
            // A non-null component always returns here, using defaultValue when it lacks the key.
            return it.getBooleanConfiguration(key, defaultValue)
        }
        return defaultValue
    }

    /**
     * This function retrieves a String configuration value from one of the two optional sources, with the first
     * providing a value taking preference (arguments then component).
     *
     * If there is no value available in either, the supplied defaultValue is returned.
     */
    fun getStringFromArgsOrComponent(
        component: Component?,
        args: Bundle?,
        key: String,
        defaultValue: String? = null
    ): String? {
        args?.let {
            // Unlike the boolean lookup, a key that maps to null falls through to the component.
            if (args.containsKey(key) && args.getString(key) != null) {
                return args.getString(key, null)
            }
        }
        component?.let {
            it.getStringConfigurationOrNull(key)?.let { value ->
                return value
            }
        }
        return defaultValue
    }

    /**
     * Check for all possible types of specific AuthSource. Returns a map of AuthSource enums that returns with a token.
     */
    suspend fun validateAuthToken(
        authentication: TMAuthentication
    ): Map<AuthSource, String> {
        val result = mutableMapOf<AuthSource, String>()
        // Every AuthSource is queried in turn. Sources with a null token are left out, so the map
        // is empty when none has a token.
        AuthSource.entries.forEach {
            authentication.getToken(it)?.let { token ->
                result[it] = token
            }
        }
        return result
    }

    /**
     * Resolves the market domain from the optional market name.
     * If nothing is supplied or no market matches, it will default to TMMarketDomain.US
     */
    fun getMarketDomain(marketDomain: String?): TMMarketDomain {
        if (marketDomain.isNullOrEmpty()) {

            return TMMarketDomain.US
        } else {

            // Input is trimmed and matched case-insensitively on marketName. A whitespace-only
            // value is not empty, so it reaches this search and normally falls back to US.
            return TMMarketDomain.entries.find { it.marketName.equals(marketDomain.trim(), ignoreCase = true) }
                ?: run {

                    return TMMarketDomain.US
                }
        }
    }
}
