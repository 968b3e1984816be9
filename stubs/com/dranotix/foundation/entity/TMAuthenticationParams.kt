// Stand-in for the ticketing SDK's sign-in parameters for purchase (com.dranotix.foundation.entity).
package com.dranotix.foundation.entity

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import com.dranotix.authenticationsdk.TMXDeploymentEnvironment
import com.dranotix.authenticationsdk.TMXDeploymentRegion

data class TMAuthenticationColors(val primary: Color, val primaryVariant: Color, val secondary: Color, val onPrimary: Color)

fun Colors.toTMAuthenticationColors() = TMAuthenticationColors(primary, primaryVariant, secondary, onPrimary)

data class TMAuthenticationParams(
    val apiKey: String,
    val displayName: String?,
    val region: TMXDeploymentRegion,
    val environment: TMXDeploymentEnvironment,
    val darkColors: TMAuthenticationColors,
    val lightColors: TMAuthenticationColors,
)
