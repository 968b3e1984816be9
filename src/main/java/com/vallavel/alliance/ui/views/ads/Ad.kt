/*
 * Describes an ad placement and builds its targeting bundle; bgColor resolves the background
 * colour through ColorProvider each time it is read.
 */
package com.vallavel.alliance.ui.views.ads

import android.os.Bundle
import androidx.core.os.bundleOf
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.providers.ColorProvider

/**
 * One ad placement: the ad unit, its slot, the section (the screen's tracking name) and content id
 * for targeting, and the colour key of the background behind it.
 */
data class Ad(
    val unitId: String?,
    val slot: String?,
    val section: String? = null,
    val contentId: String? = null,
    val bgKey: String? = null,
    val customTargeting: Bundle? = null
) {
    /**
     * The background colour as a colour string, from the colour named by bgKey; null without a key.
     */
    val bgColor: String?
        get() = bgKey?.let { ColorProvider.getColorString(ColorProvider.getColor(it)) }

    companion object {
        /**
         * The first of the component's "available_ad_slots" (pipe-separated), or null.
         */
        @JvmStatic
        fun getAdSlotFromComponent(component: Component?): String? {
            // Blank entries are skipped, so the first non-blank slot is chosen; a null component
            // or no slots gives null.
            return component?.getSetConfigurationWithDelimiter("available_ad_slots")?.firstOrNull { it.isNotBlank() }
        }

        /**
         * Builds an ad. Without custom targeting, the targeting carries the section (s1), the app
         * (s2), the slot and the content id.
         */
        @JvmStatic
        fun generateAd(
            unitId: String,
            slot: String?,
            section: String?,
            contentId: String? = null,
            bgKey: String? = null,
            customTargeting: Bundle? = null
        ): Ad {
            // A given customTargeting is used as is: none of the keys below are added to it.
            val targeting = customTargeting ?: bundleOf(
                "s1" to section,
                "s2" to "app",
                "slot" to slot
            ).apply {
                // content_id is added only when contentId is not null, so generateAd(unit, "top",
                // "home") gives just s1 = home, s2 = app and slot = top.
                contentId?.let { putString("content_id", it) }
            }
            // The section and content id stay on the Ad as well as in the targeting.
            return Ad(unitId, slot, section, contentId, bgKey, targeting)
        }
    }
}
