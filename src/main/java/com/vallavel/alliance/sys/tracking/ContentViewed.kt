/*
 * Viewed-content tracking event that extends PersonaAssociatedEvent rather than TrackingEvent
 * directly, and defaults every field to null so callers name only what they know.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.interfaces.IContent

/**
 * As a data class, its equality also compares contentItem and component through their own equals.
 */
data class ContentViewed(
    val id: String? = null,
    val screenName: String? = null,
    val title: String? = null,
    val contentType: TrackingContentType? = null,
    val contentItem: IContent? = null,
    val component: Component? = null,
    val streamType: String? = null,
    val analyticsLabel1: String? = null,
    val analyticsLabel2: String? = null,
    val analyticsDetail: String? = null,
    val containerName: String? = null
) : PersonaAssociatedEvent()
