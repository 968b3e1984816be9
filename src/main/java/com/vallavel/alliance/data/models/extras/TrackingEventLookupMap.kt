package com.vallavel.alliance.data.models.extras

import java.io.Serializable

/**
 * One entry of an inbound analytics mapping, read by Gson from configuration JSON: the name the
 * event is sent under and its allowed params (source key to destination key).
 */
data class TrackingEventLookupMap(
    val transform_to: String?,
    val params: Map<String, String>?
) : Serializable
