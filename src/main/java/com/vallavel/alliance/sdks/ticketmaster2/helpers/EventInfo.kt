package com.vallavel.alliance.sdks.ticketmaster2.helpers

/** An event's attractions, ids and names each joined into one string (null when the event lists none). */
data class AttractionInfo(val id: String?, val name: String?)

/** An event's venues, ids and names each joined into one string (null when the event lists none). */
data class VenueInfo(val id: String?, val name: String?)
