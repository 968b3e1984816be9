package com.vallavel.alliance.sys.providers.constants

data class CrowdPlayParameters(
    val apiKey: String = "",
    val urlScheme: String = "",
)
