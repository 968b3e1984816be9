// Stand-in for the Rover SDK's io.rover.sdk.core.CoreAssembler: registers the core services (account token, user info, event queue, device id, privacy, permissions, links, configuration).
package io.rover.sdk.core

import android.app.Application
import android.content.Context
import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope
import io.rover.sdk.core.data.AuthenticationContext
import io.rover.sdk.core.data.AuthenticationContextInterface
import io.rover.sdk.core.data.config.ConfigManager
import io.rover.sdk.core.events.EventQueueService
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.events.UserInfo
import io.rover.sdk.core.events.UserInfoInterface
import io.rover.sdk.core.permissions.PermissionsNotifier
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.platform.DeviceIdentification
import io.rover.sdk.core.platform.DeviceIdentificationInterface
import io.rover.sdk.core.privacy.PrivacyService
import io.rover.sdk.core.routing.LinkOpen
import io.rover.sdk.core.routing.LinkOpenInterface

class CoreAssembler(
    private val accountToken: String,
    private val application: Application,
    private val urlSchemes: List<String>,
    private val associatedDomains: List<String>
) : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, Context::class.java) { _ -> application }
        container.register(Scope.Singleton, Application::class.java) { _ -> application }
        container.register(Scope.Singleton, AuthenticationContext::class.java) { _ -> AuthenticationContext(accountToken) }
        container.register(Scope.Singleton, AuthenticationContextInterface::class.java) { r ->
            r.resolveSingletonOrFail(AuthenticationContext::class.java)
        }
        container.register(Scope.Singleton, PrivacyService::class.java) { _ -> PrivacyService() }
        container.register(Scope.Singleton, UserInfoInterface::class.java) { _ -> UserInfo(application) }
        container.register(Scope.Singleton, EventQueueServiceInterface::class.java) { r ->
            EventQueueService(
                r.resolveSingletonOrFail(PrivacyService::class.java),
                r.resolveSingletonOrFail(UserInfoInterface::class.java)
            )
        }
        container.register(Scope.Singleton, DeviceIdentificationInterface::class.java) { _ -> DeviceIdentification(application) }
        container.register(Scope.Singleton, PermissionsNotifierInterface::class.java) { _ -> PermissionsNotifier() }
        container.register(Scope.Singleton, LinkOpen::class.java) { _ -> LinkOpen(urlSchemes, associatedDomains) }
        container.register(Scope.Singleton, LinkOpenInterface::class.java) { r -> r.resolveSingletonOrFail(LinkOpen::class.java) }
        container.register(Scope.Singleton, ConfigManager::class.java) { _ -> ConfigManager() }
    }
}
