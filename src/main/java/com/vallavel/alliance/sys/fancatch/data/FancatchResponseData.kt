package com.vallavel.alliance.sys.fancatch.data

/**
 * A FanCatch link's data: the UTMs to set on GA4, the tracking event to fire and the app deep link
 * to open. Read with Gson; every field may be absent.
 */
data class FancatchResponseData(
    val utm: FanCatchUtm? = null,
    val analytics: FanCatchAnalytics? = null,
    val appDeeplinkUrl: String? = null
)
