// Stand-in for the Rover SDK's communication hub coordinator and badge (io.rover.sdk.notifications: getHubCoordinator, getRoverBadge, getRoverEngageRepository, Notifications).
package io.rover.sdk.notifications

import io.rover.sdk.core.Rover
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository
import io.rover.sdk.notifications.communicationhub.navigation.HubNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Holds a navigation request for the hub until the hub has followed it. */
class HubCoordinator {
    private val pending = MutableStateFlow<HubNavigation?>(null)

    val pendingNavigation: StateFlow<HubNavigation?> = pending

    fun clearPendingNavigation() {
        pending.value = null
    }
}

/** The unread post count as badge text, or null when nothing is unread. */
class RoverBadge(repository: RoverEngageRepository) {
    private val badge = MutableStateFlow<String?>(null)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val newBadge: StateFlow<String?> = badge

    init {
        scope.launch {
            repository.getUnreadCount().collect { count ->
                badge.value = if (count > 0) count.toString() else null
            }
        }
    }
}

object Notifications {
    fun getRoverEngageRepository(rover: Rover): RoverEngageRepository =
        rover.resolveSingletonOrFail(RoverEngageRepository::class.java)
}

fun getRoverEngageRepository(rover: Rover): RoverEngageRepository = Notifications.getRoverEngageRepository(rover)

fun getHubCoordinator(rover: Rover): HubCoordinator = rover.resolveSingletonOrFail(HubCoordinator::class.java)

fun getRoverBadge(rover: Rover): RoverBadge = rover.resolveSingletonOrFail(RoverBadge::class.java)
