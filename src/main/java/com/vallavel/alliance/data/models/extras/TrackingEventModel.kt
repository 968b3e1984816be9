package com.vallavel.alliance.data.models.extras

/**
 * An event that passed an inbound mapping: its transformed name and the resolved parameters
 * (null when none are sent).
 */
data class TrackingEventModel(
    val event: String?,
    val parameters: Map<String, String>?
)
