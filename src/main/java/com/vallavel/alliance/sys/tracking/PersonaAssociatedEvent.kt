/*
 * Events of this sealed type record the current persona's lookup key when each instance is
 * constructed.
 */
package com.vallavel.alliance.sys.tracking

import com.vallavel.alliance.data.AppPersonaProvider

sealed class PersonaAssociatedEvent: TrackingEvent() {
    val persona = AppPersonaProvider.currentPersona.lookupKey
}
