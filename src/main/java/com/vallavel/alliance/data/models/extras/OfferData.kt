package com.vallavel.alliance.data.models.extras

/**
 * A subscription offer of the SSO provider.
 */
data class OfferData(
    val id: String?,
    val title: String?
)
