/*
 * Success body, with an optional status, user properties and debug text.
 */
package com.vallavel.alliance.sys.providers.venue

data class InVenueResponse(
    val statusCode: Int? = null,
    val userProperties: UserProperties? = null,
    val debug: String? = null
)
