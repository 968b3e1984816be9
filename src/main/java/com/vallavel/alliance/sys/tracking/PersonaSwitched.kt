package com.vallavel.alliance.sys.tracking

/**
 * User switched their persona
 */
data class PersonaSwitched(
    val persona: String?
) : TrackingEvent()
