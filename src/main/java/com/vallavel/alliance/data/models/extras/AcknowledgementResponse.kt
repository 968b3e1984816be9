package com.vallavel.alliance.data.models.extras

/**
 * The SSO provider's answer to a purchase acknowledgement.
 */
data class AcknowledgementResponse(
    val success: Boolean,
    val message: String? = null
)
