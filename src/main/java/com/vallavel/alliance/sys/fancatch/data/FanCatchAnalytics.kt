package com.vallavel.alliance.sys.fancatch.data

/** The tracking event a FanCatch link asks for: its name and parameters (FanCatchTrack). */
data class FanCatchAnalytics(
    val name: String? = null,
    val params: Map<String, String>? = null
)
