/*
 * Turns the persona_menu component's color and image settings into drawables and a URL for the
 * account header. Each update call rebuilds every value from scratch, so a value dropped from the
 * component becomes null again rather than keeping its old look.
 */
package com.vallavel.alliance.components.accountcenter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.vallavel.alliance.constants.Components
import com.vallavel.alliance.data.models.configuration.Component

/**
 * Colors and images of the drawer's account header, read from the persona_menu component. The
 * bindings read them once per rebind, after AccountCenterViewModel.setupUI has called update.
 */
class AccountCenterVisuals {
    var backgroundColor: Drawable? = null
    var loginBackground: Drawable? = null
    var miniMenuItemBackgroundShape: Drawable? = null
    var backgroundUrl: String? = null

    /**
     * A missing component or key leaves that value null, so the layout keeps its own look.
     */
    fun update(personaMenuComponent: Component?) {
        val background = personaMenuComponent?.getColorConfiguration(
            Components.Menu.Configurations.ACCOUNT_CENTER_BACKGROUND_COLOR
        )
        val highlight = personaMenuComponent?.getColorConfiguration(
            Components.Menu.Configurations.HIGHLIGHT_COLOR
        )

        backgroundColor = background?.let { ColorDrawable(it) }
        // A blank URL counts as missing and leaves backgroundUrl null.
        backgroundUrl = personaMenuComponent?.getStringConfigurationOrNull(
            Components.Menu.Configurations.ACCOUNT_CENTER_IMAGE_URL
        )?.takeIf { it.isNotBlank() }
        // Without a highlight color the login area gets no background drawable at all, unlike the
        // mini menu items below.
        loginBackground = highlight?.let { roundedShape(it, LOGIN_CORNER_RADIUS) }
        // The color falls back from highlight to the account center background to transparent. For
        // example, with only a background color set, mini menu items get that color with 16-pixel
        // corners.
        miniMenuItemBackgroundShape = roundedShape(
            highlight ?: background ?: Color.TRANSPARENT,
            MINI_MENU_CORNER_RADIUS
        )
    }

    /**
     * Builds a new filled rectangle for each call. The radius is in pixels, as GradientDrawable
     * takes it.
     */
    private fun roundedShape(color: Int, radius: Float): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius
            setColor(color)
        }
    }

    companion object {
        private const val LOGIN_CORNER_RADIUS = 24f
        private const val MINI_MENU_CORNER_RADIUS = 16f
    }
}
