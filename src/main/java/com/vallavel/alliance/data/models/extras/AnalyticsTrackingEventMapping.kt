/*
 * Serializable description of how one analytics event is handled: a method, an optional transform
 * and extra parameters.
 */
package com.vallavel.alliance.data.models.extras

import java.io.Serializable

data class AnalyticsTrackingEventMapping(
    val method: String?,
    val transform_to: String? = null,
    val inject_event_name_key: String? = null,
    val transform_to_param_key: String? = null,
    val params: Map<String, String>? = null
) : Serializable
