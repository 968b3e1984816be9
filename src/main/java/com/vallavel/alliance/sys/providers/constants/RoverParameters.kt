package com.vallavel.alliance.sys.providers.constants

data class RoverParameters(
    val token: String = "",
    val roverAssociatedDomain: String = "",
    val judoAssociatedDomain: String = "",
    val deepLinkUriScheme: String = "",
)
