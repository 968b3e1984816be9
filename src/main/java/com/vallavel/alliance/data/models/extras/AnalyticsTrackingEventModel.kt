package com.vallavel.alliance.data.models.extras

/**
 * An event allowed by an AnalyticsTrackingEventLookup: the original event name, how to send it and
 * the parameters that may go with it (null for none).
 */
data class AnalyticsTrackingEventModel(
    val event: String,
    val method: AnalyticsTrackingEventType,
    val parameters: Map<String, Any?>?
)
