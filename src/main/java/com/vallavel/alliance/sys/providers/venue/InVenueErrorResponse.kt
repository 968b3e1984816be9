/*
 * Error body of the in-venue call; statusCode defaults to 500.
 */
package com.vallavel.alliance.sys.providers.venue

data class InVenueErrorResponse(
    val statusCode: Int = 500,
    val message: String? = null
)
