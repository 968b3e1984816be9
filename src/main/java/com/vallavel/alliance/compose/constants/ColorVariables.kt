/*
 * Fully opaque ARGB colors (alpha FF), held in one object so every compose screen reads the same
 * instances.
 */
package com.vallavel.alliance.compose.constants

import androidx.compose.ui.graphics.Color

/**
 * The neutral palette of the compose screens (white and a gray scale from light 500 to dark 900).
 */
object ColorVariables {
    val white = Color(0xFFFFFFFF)
    val gray500 = Color(0xFF6B7280)
    val gray700 = Color(0xFF374151)
    val gray800 = Color(0xFF1F2937)
    val gray900 = Color(0xFF111827)
}
