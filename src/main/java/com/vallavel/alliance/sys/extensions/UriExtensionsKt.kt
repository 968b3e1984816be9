package com.vallavel.alliance.sys.extensions

import android.net.Uri

/**
 * The JSON form of a universal link: ".json" is appended to the path, so
 * "https://host/abc123?x=1" gives "https://host/abc123.json?x=1". A path that already ends in
 * ".json" is kept. A link with no path (no token to look up) gives null.
 */
fun Uri.appendJsonToUri(): Uri? {
    val path = path?.trimEnd('/')
    if (path.isNullOrEmpty()) return null
    val jsonPath = if (path.endsWith(".json", ignoreCase = true)) path else "$path.json"
    return buildUpon().path(jsonPath).build()
}

/**
 * Prefix of the click-tracking parameters a link carries for RoutingProvider.handleClickTracking
 * (click_tracking_name, click_tracking_labels).
 */
private const val CLICK_TRACKING_PREFIX = "click_tracking_"

/**
 * The link without its click-tracking parameters; the other parameters keep their order and
 * values. Null stays null.
 */
fun Uri?.removeTrackingParams(): Uri? {
    if (this == null || isOpaque || query == null) return this
    val builder = buildUpon().clearQuery()
    queryParameterNames.filterNot { it.startsWith(CLICK_TRACKING_PREFIX) }.forEach { name ->
        getQueryParameters(name).forEach { value -> builder.appendQueryParameter(name, value) }
    }
    return builder.build()
}
