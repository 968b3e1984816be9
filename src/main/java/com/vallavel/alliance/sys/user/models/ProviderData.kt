package com.vallavel.alliance.sys.user.models

/**
 * What one provider (cleeng, ticketmaster, seatgeek, axs, ...) holds for the user: whether the user
 * is signed in there and the provider's own fields. Kept in User.userData and saved with Gson, so
 * every field has a default.
 */
data class ProviderData(
    val isLoggedIn: Boolean = false,
    val data: Map<String, Any?> = mapOf()
)
