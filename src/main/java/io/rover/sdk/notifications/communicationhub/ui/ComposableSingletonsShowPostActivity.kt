/*
 * Holds one shared composable lambda that draws a back arrow, tinted with the theme's onBackground
 * color and flipped automatically in right-to-left layouts.
 */
package io.rover.sdk.notifications.communicationhub.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsShowPostActivity {
  val lambda1310956514: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
      tint = MaterialTheme.colorScheme.onBackground,
    )
  }
}
