// Stand-in for the Rover SDK's io.rover.sdk.notifications.NotificationsAssembler: registers the notification store, push receiver, and the communication hub's database, repository, badge and coordinator.
package io.rover.sdk.notifications

import android.content.Context
import android.content.Intent
import io.rover.sdk.core.container.Assembler
import io.rover.sdk.core.container.Container
import io.rover.sdk.core.container.Scope
import io.rover.sdk.notifications.communicationhub.data.database.RoverEngageDatabase
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository
import io.rover.sdk.notifications.ui.concerns.NotificationStore
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface

/**
 * [requestPushToken] is asked once for the push token when the push receiver is first used.
 */
class NotificationsAssembler(
    private val applicationContext: Context,
    private val smallIconResId: Int,
    private val notificationCenterIntent: Intent? = null,
    private val requestPushToken: ((tokenCallback: (String?) -> Unit) -> Unit)? = null,
) : Assembler {
    override fun assemble(container: Container) {
        container.register(Scope.Singleton, NotificationStoreInterface::class.java) { _ -> NotificationStore() }
        container.register(Scope.Singleton, PushReceiverInterface::class.java) { r ->
            PushReceiver(
                applicationContext,
                r.resolveSingletonOrFail(NotificationStoreInterface::class.java),
                smallIconResId,
                notificationCenterIntent,
            ).also { receiver -> requestPushToken?.invoke { token -> receiver.onTokenRefresh(token) } }
        }
        container.register(Scope.Singleton, RoverEngageDatabase::class.java) { _ -> RoverEngageDatabase.build(applicationContext) }
        container.register(Scope.Singleton, RoverEngageRepository::class.java) { r ->
            RoverEngageRepository(r.resolveSingletonOrFail(RoverEngageDatabase::class.java))
        }
        container.register(Scope.Singleton, RoverBadge::class.java) { r ->
            RoverBadge(r.resolveSingletonOrFail(RoverEngageRepository::class.java))
        }
        container.register(Scope.Singleton, HubCoordinator::class.java) { _ -> HubCoordinator() }
    }
}
