// Stand-in for the Rover SDK's core extension functions (io.rover.sdk.core: Core, id token, tracking mode, configuration and hub home URL).
package io.rover.sdk.core

import io.rover.sdk.core.data.AuthenticationContext
import io.rover.sdk.core.data.config.ConfigManager
import io.rover.sdk.core.data.config.RoverConfig
import io.rover.sdk.core.privacy.PrivacyService
import kotlinx.coroutines.flow.StateFlow

object Core {
    /** Hands Rover the SDK authorization id token. */
    @JvmStatic
    fun setSdkAuthorizationIdToken(rover: Rover, token: String) {
        rover.resolveSingletonOrFail(AuthenticationContext::class.java).sdkAuthorizationIdToken = token
    }

    @JvmStatic
    fun clearSdkAuthorizationIdToken(rover: Rover) {
        rover.resolveSingletonOrFail(AuthenticationContext::class.java).sdkAuthorizationIdToken = null
    }
}

/** Registers [callback], run when Rover needs a fresh SDK authorization id token. */
fun Rover.registerSdkAuthorizationIdTokenRefreshCallback(callback: () -> Unit) {
    val context = resolveSingletonOrFail(AuthenticationContext::class.java)
    synchronized(context.idTokenRefreshCallbacks) { context.idTokenRefreshCallbacks.add(callback) }
}

fun Rover.setTrackingMode(trackingMode: PrivacyService.TrackingMode) {
    resolveSingletonOrFail(PrivacyService::class.java).trackingMode = trackingMode
}

fun getRoverConfig(rover: Rover): StateFlow<RoverConfig> =
    rover.resolveSingletonOrFail(ConfigManager::class.java).config

fun getHubHomeExperienceURL(rover: Rover): StateFlow<String?> =
    rover.resolveSingletonOrFail(ConfigManager::class.java).homeExperienceUrl

/**
 * Rover's server is not rebuilt, so there is no home view to fetch: the URL held is kept, and
 * cleared when home is disabled in the configuration.
 */
suspend fun refreshHubExperienceURL(rover: Rover) {
    val manager = rover.resolveSingletonOrFail(ConfigManager::class.java)
    if (!manager.config.value.hub.isHomeEnabled) manager.updateHomeExperienceUrl(null)
}
