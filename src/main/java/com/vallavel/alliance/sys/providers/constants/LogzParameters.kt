package com.vallavel.alliance.sys.providers.constants

data class LogzParameters(
    val token: String = "",
)
