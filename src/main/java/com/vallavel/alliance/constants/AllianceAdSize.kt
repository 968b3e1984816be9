/*
 * Holds the banner sizes an ad can take and reads one from component configuration.
 */
package com.vallavel.alliance.constants

import com.vallavel.alliance.data.models.configuration.Component

enum class AllianceAdSize {
    BANNER,
    SMART_BANNER;

    companion object {
        fun getSizeFromComponent(component: Component):AllianceAdSize{
            // Matches case-insensitively, so "banner" gives BANNER; a missing key or an unknown
            // value such as "large" falls back to SMART_BANNER.
            return component.getStringConfigurationOrNull("banner_size")?.let { size ->
                when {
                    size.equals("BANNER", ignoreCase = true) -> BANNER
                    size.equals("SMART_BANNER", ignoreCase = true) -> SMART_BANNER
                    else -> null
                }
            } ?: SMART_BANNER
        }
    }
}
