// Stand-in for the Rover SDK's pluggable navigation for experiences (io.rover.sdk.experiences.rich.compose.ui): app bar configs, destination registry and their composition locals.
package io.rover.sdk.experiences.rich.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

data class AppBarConfig(
    val title: (@Composable () -> Unit)? = null,
    val navigationIcon: (@Composable () -> Unit)? = null,
    val actions: List<@Composable () -> Unit>? = null,
    val backgroundColor: Color? = null,
    val isRootScreen: Boolean? = null,
)

/** App bar configs by route; a change recomposes readers. */
class AppBarConfigRegistry {
    private val configs = mutableStateMapOf<String, AppBarConfig>()

    fun register(route: String, config: AppBarConfig) {
        configs[route] = config
    }

    fun get(route: String): AppBarConfig? = configs[route]
}

data class NavDestination(
    val route: String,
    val content: @Composable () -> Unit,
)

/** Destinations experiences add to the host's navigation graph. */
class NavDestinationRegistry {
    val destinations: SnapshotStateList<NavDestination> = mutableStateListOf()
}

val localExternalNavController = staticCompositionLocalOf<NavController?> { null }
val localNavDestinationRegistry = staticCompositionLocalOf<NavDestinationRegistry?> { null }
val localAppBarConfigRegistry = staticCompositionLocalOf<AppBarConfigRegistry?> { null }
val localAppBarConfigSink = staticCompositionLocalOf<((AppBarConfig) -> Unit)?> { null }
