/*
 * Carries a named event with an optional partner and replaceable extra string parameters.
 */
package com.vallavel.alliance.sys.tracking

data class GenericEvent(
    val eventName: String?,
    val partner: String? = null,
    override var extraParams: Map<String, String>? = null
) : PersonaAssociatedEvent(), DirectEvent
