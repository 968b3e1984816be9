package com.vallavel.alliance.sys.tracking

/**
 * User opened a partner notification
 */
data class PartnerNotificationOpened(
    val name: String?,
    val analyticsLabel1: String?,
    val partner: String?,
): PersonaAssociatedEvent()
