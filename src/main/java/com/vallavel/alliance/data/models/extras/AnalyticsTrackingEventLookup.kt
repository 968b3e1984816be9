package com.vallavel.alliance.data.models.extras

import java.io.Serializable

/**
 * A component's outbound analytics mapping, read by Gson from configuration JSON. events is keyed
 * by event name, with "*" as the catch-all entry; ignore_event_names lists events never sent.
 */
data class AnalyticsTrackingEventLookup(
    val events: Map<String, AnalyticsTrackingEventMapping>?,
    val ignore_event_names: List<String>?
) : Serializable
