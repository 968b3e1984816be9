package com.vallavel.alliance.sdks.ticketmaster2.util

import android.graphics.Color

/**
 * The Ticketmaster Ignite keys and look for the current persona, as TMIgniteKeyManager builds it
 * from a component and saves it (as JSON) to detect a persona's new consumer key. The no-argument
 * form (no config component) has empty keys.
 */
data class TMIgniteConfiguration(
    val consumerKey: String = "",
    val serviceTeam: String = "",
    val brandingColor: Int = Color.BLACK,
    val prebuiltTicketModules: List<String> = listOf(),
    val contextTag: String = "ticketmaster",
)
