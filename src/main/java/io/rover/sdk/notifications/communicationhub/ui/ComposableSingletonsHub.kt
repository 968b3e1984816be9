/*
 * Holds ready-made composable lambdas used as UI content: two that draw nothing, an inbox email
 * icon, a "Messages" title and a back arrow. Each is a val on a singleton object, so every read
 * returns the same lambda instance.
 */
package io.rover.sdk.notifications.communicationhub.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHub {
  val lambda1637236960: @Composable () -> Unit = {
  }

  val lambda2116046278: @Composable () -> Unit = {
  }

  val lambda880090633: @Composable BoxScope.() -> Unit = {
    Icon(
      imageVector = Icons.Default.Email,
      contentDescription = "Inbox",
    )
  }

  val lambda113526773: @Composable () -> Unit = {
    Text("Messages")
  }

  /**
   * The auto-mirrored arrow flips its direction in right-to-left layouts.
   */
  val lambda218554380: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Default.ArrowBack,
      contentDescription = "Back",
    )
  }
}
