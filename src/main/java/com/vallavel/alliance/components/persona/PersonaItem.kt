/*
 * Wraps a Persona as a selectable menu row by copying its display fields. With no Persona, it
 * stands for the chooser entry, which keeps isChooser true and the dark default logo background.
 * Selection starts from whether the persona matches the current app persona and is changed through
 * setIsSelected. accessibilityText reads that selection to pick its label.
 */
package com.vallavel.alliance.components.persona

import android.graphics.Color

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.ui.util.ContentDescriptionHelper

import org.apache.commons.lang3.StringUtils

class PersonaItem(persona: Persona? = null) {

    var logo: String? = null
    var deepLink: String? = null
    var lookupKey: String? = null
    var logoBackgroundColor: Int = Color.parseColor("#262626")
    var menuLabel: String? = null
    var displayName: String? = null
    var isChooser: Boolean = true
    var isSelected: Boolean = false

    init {
        if (persona != null){
            logo = persona.logoUrl
            deepLink = persona.initialDeepLink
            lookupKey = persona.lookupKey
            logoBackgroundColor = persona.logoBackgroundColor
            menuLabel = persona.menuLabel
            displayName = persona.displayName
            isSelected = AppPersonaProvider.currentPersona.lookupKey == persona.lookupKey
            isChooser = false
        }
    }

    fun setIsSelected(selected: Boolean) {
        isSelected = selected
    }
    /**
     * Hex of the ARGB int without padding: 0xFF262626 gives #ff262626, while a colour with zero
     * alpha loses its leading zeros.
     */
    val backgroundColor: String
        get() = "#" + Integer.toHexString(logoBackgroundColor)

    /**
     * Chooser rows get the choose-team label. Persona rows fill {persona_name} in the selected or
     * unselected template, and a null displayName leaves the placeholder as it is.
     */
    val accessibilityText: String
        get() {
            if (!isChooser) {
                if (isSelected) {
                    return ContentDescriptionHelper.getTraitedLabel(
                        StringUtils.replace(
                            LanguageProvider.getString(R.string.selected_persona_menu),
                            "{persona_name}",
                            displayName
                        )
                    )
                }
                return ContentDescriptionHelper.getTraitedLabel(
                    StringUtils.replace(
                        LanguageProvider.getString(R.string.persona_menu),
                        "{persona_name}",
                        displayName
                    )
                )
            }
            return ContentDescriptionHelper.getTraitedLabel(LanguageProvider.getString(R.string.choose_favorite_team))
        }


}
