// Stand-in for the Rover SDK's io.rover.sdk.notifications.ui.concerns.NotificationItemViewModelInterface (what an inbox row shows).
package io.rover.sdk.notifications.ui.concerns

import io.rover.sdk.notifications.domain.Notification

interface NotificationItemViewModelInterface {
    val notificationForDisplay: Notification
}

class NotificationItemViewModel(override val notificationForDisplay: Notification) : NotificationItemViewModelInterface
