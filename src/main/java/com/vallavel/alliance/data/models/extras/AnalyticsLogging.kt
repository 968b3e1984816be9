package com.vallavel.alliance.data.models.extras

import com.vallavel.alliance.constants.AnalyticsDirection

/**
 * Marks a log entry as part of analytics tracking. The remote logger writes tracking as
 * "analytics_tracking" and the direction's rawValue as "analytics_direction"; a null direction is
 * left out.
 */
data class AnalyticsLogging(
    val tracking: Boolean = false,
    val direction: AnalyticsDirection? = null
)
