/*
 * Logout tracking event with an optional name; eventName defaults to "logout".
 */
package com.vallavel.alliance.sys.tracking

data class UserLoggedOut(
    val name: String? = null,
    val eventName: String = "logout",
) : PersonaAssociatedEvent()
