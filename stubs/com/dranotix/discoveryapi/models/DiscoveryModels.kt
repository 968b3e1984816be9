// Stand-in for the ticketing SDK's discovery entities (com.dranotix.discoveryapi.models).
package com.dranotix.discoveryapi.models

abstract class DiscoveryAbstractEntity(val name: String?, val discoveryID: String?)

class DiscoveryAttraction(name: String?, discoveryID: String?) : DiscoveryAbstractEntity(name, discoveryID)

class DiscoveryVenue(name: String?, discoveryID: String?) : DiscoveryAbstractEntity(name, discoveryID)

class DiscoveryEvent(
    name: String?,
    discoveryID: String?,
    val hostID: String? = null,
    val attractions: List<DiscoveryAttraction>? = null,
    val venues: List<DiscoveryVenue>? = null,
    val localStartDate: String? = null,
    val dateTBA: Boolean? = null,
    val dateTBD: Boolean? = null,
) : DiscoveryAbstractEntity(name, discoveryID)
