/*
 * Holds three Ticketmaster text settings, each optional with an empty-string default.
 */
package com.vallavel.alliance.sys.providers.constants

data class TicketmasterParameters(
    val consumerApiKey: String = "",
    val urlSchemes: String = "",
    val displayName: String = ""
)
