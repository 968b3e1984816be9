package com.vallavel.alliance.sys.providers.analytics

/** The utm_* parameters of a link, as FirebaseAnalyticsProvider.setUTMs sends them. */
data class FirebaseUTMModel(
    val source: String?,
    val campaign: String?,
    val medium: String?,
    val content: String?,
    val term: String?
)
