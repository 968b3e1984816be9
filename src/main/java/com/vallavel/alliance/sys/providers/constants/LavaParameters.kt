package com.vallavel.alliance.sys.providers.constants

data class LavaParameters(
    val lavaAppKey: String = "",
    val lavaClientId: String = "",
)
