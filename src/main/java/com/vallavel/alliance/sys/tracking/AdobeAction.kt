/*
 * Tracking event carrying a nullable path and reassignable extraParams required by DirectEvent.
 */
package com.vallavel.alliance.sys.tracking

data class AdobeAction(
    val path: String?,
    override var extraParams: Map<String, String>?,
) : TrackingEvent(), DirectEvent
