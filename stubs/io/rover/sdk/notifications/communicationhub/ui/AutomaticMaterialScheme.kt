// Stand-in for the Rover SDK's io.rover.sdk.notifications.communicationhub.ui.automaticMaterialScheme: a Material 3 colour scheme made from an accent colour.
package io.rover.sdk.notifications.communicationhub.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.luminance

/**
 * The accent becomes the primary colour; its container is the accent washed over the background,
 * and text on it is black or white, whichever reads better. [highContrast] uses a stronger wash.
 */
internal fun automaticMaterialScheme(accentColor: Color, darkTheme: Boolean, highContrast: Boolean): ColorScheme {
    val onAccent = if (accentColor.luminance() > 0.5f) Color.Black else Color.White
    val background = if (darkTheme) Color(0xFF121212) else Color.White
    val container = accentColor.copy(alpha = if (highContrast) 0.5f else 0.2f).compositeOver(background)
    val onContainer = if (container.luminance() > 0.5f) Color.Black else Color.White
    return if (darkTheme) {
        darkColorScheme(
            primary = accentColor,
            onPrimary = onAccent,
            primaryContainer = container,
            onPrimaryContainer = onContainer,
            secondary = accentColor,
            onSecondary = onAccent,
            background = background,
            surface = background,
        )
    } else {
        lightColorScheme(
            primary = accentColor,
            onPrimary = onAccent,
            primaryContainer = container,
            onPrimaryContainer = onContainer,
            secondary = accentColor,
            onSecondary = onAccent,
            background = background,
            surface = background,
        )
    }
}
