/*
 * Persona-associated tracking event with a nullable event name and reassignable extraParams from
 * DirectEvent.
 */
package com.vallavel.alliance.sys.tracking

data class FanCatchTrack(
    val eventName: String?,
    override var extraParams: Map<String, String>?
) : PersonaAssociatedEvent(), DirectEvent
