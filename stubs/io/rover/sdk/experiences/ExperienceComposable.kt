// Stand-in for the Rover SDK's io.rover.sdk.experiences.ExperienceComposable and NavigationMode: the experience renderer is not rebuilt, so it lays out an empty box.
package io.rover.sdk.experiences

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

enum class NavigationMode {
    Standalone,
    Pluggable
}

@Composable
fun ExperienceComposable(
    url: Uri,
    modifier: Modifier = Modifier,
    navigationMode: NavigationMode = NavigationMode.Standalone,
    darkTheme: Boolean? = null,
) {
    // url, navigationMode and darkTheme are ignored in this stub, whereas the Rover SDK's
    // composable loads and draws the experience at url.
    Box(modifier = modifier)
}
