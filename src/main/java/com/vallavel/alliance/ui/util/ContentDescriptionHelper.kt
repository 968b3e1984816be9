/*
 * Builds spoken accessibility labels by appending a localized trait word to a description, plus a
 * "Dimmed." marker for disabled buttons.
 */
package com.vallavel.alliance.ui.util

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.LanguageProvider

object ContentDescriptionHelper {

    /**
     * Same as the three-argument form with enabled true, so the result never contains "Dimmed.".
     */
    @JvmStatic
    fun getTraitedLabel(contentDescription: String?, trait: ADATrait = ADATrait.BUTTON): String {
        return getTraitedLabel(contentDescription, trait, true)
    }

    @JvmStatic
    fun getTraitedLabel(contentDescription: String?, trait: ADATrait = ADATrait.BUTTON, enabled: Boolean): String {
        // Only BUTTON and BUTTON_UNTRAITED use this marker; for example, a disabled BUTTON "Play"
        // yields "Play. <button word>. Dimmed. ".
        val dimmed = if (!enabled) { "Dimmed. " } else { "" }
        return when(trait) {
            ADATrait.BUTTON -> "$contentDescription. ${LanguageProvider.getString(R.string.button)}. $dimmed"
            ADATrait.IMAGE -> "$contentDescription. ${LanguageProvider.getString(R.string.image)}."
            ADATrait.HEADING -> "$contentDescription"
            ADATrait.BUTTON_UNTRAITED -> "$contentDescription. $dimmed"
        }
    }

    enum class ADATrait {
        BUTTON,
        HEADING,
        IMAGE,
        BUTTON_UNTRAITED
    }

}
