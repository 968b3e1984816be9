/*
 * Login tracking event with optional name and origin; eventName defaults to "login".
 */
package com.vallavel.alliance.sys.tracking

data class UserLoggedIn(
    val name: String? = null,
    val cameFrom: String? = null,
    val eventName: String = "login",
) : PersonaAssociatedEvent()
