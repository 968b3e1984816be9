package com.vallavel.alliance.sys.providers.constants

data class BuildParameters(
    val appId: String = "",
    val releaseId: String = "",
    val version: String = "",
    val versionCode: String = "",
    val packageName: String = "",
    val appDeckName: String = "",
    val appLookupKey: String = "",
)
