package com.vallavel.alliance.sys.fancatch.data

/** A FanCatch link's UTM fields, passed on as FirebaseUTMModel. */
data class FanCatchUtm(
    val campaign: String? = null,
    val source: String? = null,
    val medium: String? = null,
    val content: String? = null,
    val term: String? = null
)
