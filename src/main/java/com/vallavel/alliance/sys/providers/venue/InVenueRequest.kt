/*
 * Request body carrying coordinates, both of which default to null.
 */
package com.vallavel.alliance.sys.providers.venue

data class InVenueRequest(
    val latitude: Double? = null,
    val longitude: Double? = null
)
