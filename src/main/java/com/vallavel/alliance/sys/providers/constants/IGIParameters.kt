package com.vallavel.alliance.sys.providers.constants

data class IGIParameters(
    val igiUseSandbox: Boolean = false,
    val igiApiKey: String? = null,
    val igiSubdomain: String? = null,
)
