/*
 * Shared-content tracking event; only analyticsDetail and containerName have defaults, so id,
 * name, title and contentType must be passed.
 */
package com.vallavel.alliance.sys.tracking

data class ContentShared(
    val id: String?,
    val name: String?,
    val title: String?,
    val contentType: TrackingContentType?,
    val analyticsDetail: String? = null,
    val containerName: String? = null
) : TrackingEvent()
