/*
 * Holds the text, links and colors for a simple screen with a hero image, headings, a message and
 * three buttons, and builds them from a configuration Component. fromComponent reads string
 * entries by key and resolves each color in order: the component's override, then, for button
 * colors, the current persona's style default, then a fixed ColorVariables value. Both lookups
 * yield nullable Ints, which the private toColor extension turns into a Compose Color or replaces
 * with the fallback. The persona is read when fromComponent runs, so a later persona change needs
 * a new call.
 */
package com.vallavel.alliance.compose.components.simplescreenbuilder

import androidx.compose.ui.graphics.Color
import com.vallavel.alliance.compose.constants.ColorVariables
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component

/**
 * Header fields and the analytics label may be null, while all six button strings are required;
 * the color defaults here apply only when the class is built directly.
 */
data class SimpleScreenParams(
    val headerImage: String? = null,
    val header: String? = null,
    val subHeader: String? = null,
    val message: String? = null,
    val analyticsLabel: String? = null,
    val buttonOneText: String,
    val buttonOneLink: String,
    val buttonTwoText: String,
    val buttonTwoLink: String,
    val buttonThreeText: String,
    val buttonThreeLink: String,
    val buttonTextColor: Color = ColorVariables.white,
    val buttonBackgroundColor: Color = ColorVariables.gray800,
    val buttonBorderColor: Color? = null,
    val headerColor: Color = ColorVariables.gray900,
    val subHeaderColor: Color = ColorVariables.gray700,
    val textColor: Color = ColorVariables.gray500,
    val backgroundColor: Color = ColorVariables.white
) {
    companion object {
        fun fromComponent(component: Component): SimpleScreenParams {
            // A null styleConfig and a missing key both give null, so the chain ends at the given
            // ColorVariables fallback.
            val defaultButtonTextColor = AppPersonaProvider.currentPersona.styleConfig
                ?.getColorConfiguration("button_text_color_default")
                .toColor(ColorVariables.white)
            val defaultButtonBackgroundColor =
                AppPersonaProvider.currentPersona.styleConfig
                    ?.getColorConfiguration("button_background_color_default")
                    .toColor(ColorVariables.gray800)
            // Unlike the constructor default of null, the border here always resolves to a color,
            // gray800 when neither the persona nor the component sets one.
            val defaultButtonBorderColor =
                AppPersonaProvider.currentPersona.styleConfig
                    ?.getColorConfiguration("button_border_color_default")
                    .toColor(ColorVariables.gray800)

            // All three text colors read the same text_color_override key, so a set value gives
            // header, sub header and body one shared color; otherwise they fall back to gray900,
            // gray700 and gray500.
            return SimpleScreenParams(
                headerImage = component.getStringConfigurationOrNull("hero_image"),
                header = component.getStringConfigurationOrNull("heading"),
                subHeader = component.getStringConfigurationOrNull("sub_heading"),
                message = component.getStringConfigurationOrNull("message"),
                analyticsLabel = component.getStringConfigurationOrNull("analytics_label1"),
                buttonOneText = component.getStringConfigurationNonNull("button_one_label"),
                buttonOneLink = component.getStringConfigurationNonNull("button_one_link"),
                buttonTwoText = component.getStringConfigurationNonNull("button_two_label"),
                buttonTwoLink = component.getStringConfigurationNonNull("button_two_link"),
                buttonThreeText = component.getStringConfigurationNonNull("button_three_label"),
                buttonThreeLink = component.getStringConfigurationNonNull("button_three_link"),
                buttonTextColor = component.getColorConfiguration("button_text_color_override").toColor(defaultButtonTextColor),
                buttonBackgroundColor = component.getColorConfiguration("button_background_color_override").toColor(defaultButtonBackgroundColor),
                buttonBorderColor = component.getColorConfiguration("button_border_color_override").toColor(defaultButtonBorderColor),
                headerColor = component.getColorConfiguration("text_color_override").toColor(ColorVariables.gray900),
                subHeaderColor = component.getColorConfiguration("text_color_override").toColor(ColorVariables.gray700),
                textColor = component.getColorConfiguration("text_color_override").toColor(ColorVariables.gray500),
                backgroundColor = component.getColorConfiguration("screen_background_color_override").toColor(ColorVariables.white)
            )
        }

        /**
         * Color(Int) takes a non-null value as packed ARGB, so 0xFF000000.toInt() gives opaque
         * black; null returns defaultColor.
         */
        private fun Int?.toColor(defaultColor: Color): Color {
            return (this?.let { Color(it) }) ?: defaultColor
        }
    }
}
