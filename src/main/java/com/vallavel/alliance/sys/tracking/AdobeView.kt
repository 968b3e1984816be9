/*
 * Tracking event holding a nullable path plus extraParams, which DirectEvent requires to be
 * reassignable.
 */
package com.vallavel.alliance.sys.tracking

data class AdobeView(
    val path: String?,
    override var extraParams: Map<String, String>?,
) : TrackingEvent(), DirectEvent
