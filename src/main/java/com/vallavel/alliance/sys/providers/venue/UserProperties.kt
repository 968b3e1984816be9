/*
 * In-venue flag defaulting to false, plus optional city, state and country.
 */
package com.vallavel.alliance.sys.providers.venue

data class UserProperties(
    val in_venue: Boolean = false,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null
)
