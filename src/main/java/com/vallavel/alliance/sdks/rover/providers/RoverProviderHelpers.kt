/*
 * Bridges Rover SDK types to the app: it converts notifications into inbox messages, reads the
 * unread count once, and renders an experience as composable content.
 */
package com.vallavel.alliance.sdks.rover.providers

import android.net.Uri
import androidx.compose.runtime.Composable
import com.vallavel.alliance.data.models.extras.InboxMessage
import io.rover.sdk.core.Rover
import io.rover.sdk.experiences.ExperienceComposable
import io.rover.sdk.notifications.getRoverEngageRepository
import io.rover.sdk.notifications.domain.Notification
import com.vallavel.alliance.sys.providers.constants.MessageProvider
import kotlinx.coroutines.flow.first

/**
 * The Rover notification as an app inbox message; the provider is "rover".
 */
internal fun Notification.toInboxMessage(containerName: String): InboxMessage {
    // A null title becomes an empty string, and body, delivery time, read state and link pass
    // through as Rover gives them.
    return InboxMessage(
        id = id,
        provider = MessageProvider.ROVER,
        title = title ?: "",
        body = body,
        time = deliveredAt,
        read = isRead,
        deeplink = deepLink,
    )
}

/**
 * Reports the communication hub's unread post count once. Without Rover the count is 0.
 */
internal suspend fun unreadMessageCountCommunicationsHubBlock(callback: (Int) -> Unit) {
    // failableShared is null when Rover isn't set up, and this code then reports zero unread
    // messages.
    val rover = Rover.failableShared
    // first() takes the flow's first emitted count and stops collecting, so the callback runs
    // exactly once.
    val count = if (rover == null) 0 else getRoverEngageRepository(rover).getUnreadCount().first()
    callback(count)
}

/**
 * The Rover experience at [uri], as embedded in React Native blocks.
 */
@Composable
internal fun roverExperienceContent(uri: Uri) {
    ExperienceComposable(url = uri)
}
