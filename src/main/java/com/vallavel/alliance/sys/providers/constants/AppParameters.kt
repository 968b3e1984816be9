package com.vallavel.alliance.sys.providers.constants

/*
 * Parameters that specify properties or services that vary between clients
 * (app names, endpoints, etc) as opposed to some internal property of the code itself
 */

data class AppParameters(
    val authProvider : String = "ticketmaster",
    val pushProvider : String = "rover",
    val linkBuilderBaseUrl : String = "",
    val universalUrlHost : String = "",
    val dynamicLinkHost : String = "",
    val fireStoreCollection : String = "",
    val supportedLanguages : String = "en",
    val adminRestHost : String = "",
    val internalUrlScheme : String ="",
    val allianceAuthScheme : String ="",

)
