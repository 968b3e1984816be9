/*
 * Holds a Braze API key and endpoint, both defaulting to empty strings.
 */
package com.vallavel.alliance.sys.providers.constants

data class BrazeParameters(
    val apiKey : String = "",
    val apiEndpoint : String = "",
)
