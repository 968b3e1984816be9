// Stand-in for the Rover SDK's engage configuration (hub settings, colour scheme, accent colour) and its holder; Rover's config server is not rebuilt.
package io.rover.sdk.core.data.config

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

data class HubConfig(
    val isHomeEnabled: Boolean = false,
    val isInboxEnabled: Boolean = true
)

data class RoverConfig(
    val hub: HubConfig = HubConfig(),
    val colorScheme: CommHubColorScheme? = null,
    val accentColor: String? = null
)

/**
 * Holds the configuration and the hub's home experience URL. Without Rover's server the defaults
 * (inbox only, no home) stay until [update] or [updateHomeExperienceUrl] is called.
 */
class ConfigManager {
    private val configFlow = MutableStateFlow(RoverConfig())
    private val homeUrlFlow = MutableStateFlow<String?>(null)

    val config: StateFlow<RoverConfig> = configFlow
    val homeExperienceUrl: StateFlow<String?> = homeUrlFlow

    fun update(config: RoverConfig) {
        configFlow.value = config
    }

    fun updateHomeExperienceUrl(url: String?) {
        homeUrlFlow.value = url
    }
}
