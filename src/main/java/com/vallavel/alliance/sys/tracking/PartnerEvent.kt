/*
 * Sealed base of persona-associated partner events; each subclass must override all five nullable
 * properties.
 */
package com.vallavel.alliance.sys.tracking

sealed class PartnerEvent : PersonaAssociatedEvent() {

    abstract val screenName: String?
    abstract val containerName: String?
    abstract val campaignTitle: String?
    abstract val analyticsLabel1: String?
    abstract val partner: String?
}
