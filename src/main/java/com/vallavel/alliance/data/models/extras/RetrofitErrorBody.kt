package com.vallavel.alliance.data.models.extras

/**
 * Error body of a failed REST call, read by Gson; an unreadable body gives an empty one.
 */
data class RetrofitErrorBody(
    val code: Int? = null,
    val message: String? = null
)
