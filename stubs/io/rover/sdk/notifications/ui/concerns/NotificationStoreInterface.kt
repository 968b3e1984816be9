// Stand-in for the Rover SDK's notification store (io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface): holds the inbox notifications, counts the unread ones, marks read and deletes.
package io.rover.sdk.notifications.ui.concerns

import io.rover.sdk.core.streams.Publisher
import io.rover.sdk.core.streams.Subject
import io.rover.sdk.core.streams.map
import io.rover.sdk.notifications.domain.Notification

interface NotificationStoreInterface {
    /** The notifications, newest first: the current list at once, then again after each change. */
    fun notifications(): Publisher<List<Notification>>

    /** The number of unread notifications, sent like [notifications]. */
    fun unreadCount(): Publisher<Int>

    /**
     * Adds the given notifications, or replaces those with the same id (so a copy with
     * isRead = true marks one read). A deleted notification does not come back.
     */
    fun mergeRetrievedNotifications(notifications: List<Notification>)

    fun delete(notification: Notification)
}

class NotificationStore : NotificationStoreInterface {
    private val held = linkedMapOf<String, Notification>()
    private val deletedIds = mutableSetOf<String>()
    private val subject = Subject<List<Notification>>(replayLatest = true)

    init {
        subject.onNext(emptyList())
    }

    override fun notifications(): Publisher<List<Notification>> = subject

    override fun unreadCount(): Publisher<Int> = subject.map { list -> list.count { !it.isRead } }

    override fun mergeRetrievedNotifications(notifications: List<Notification>) {
        val now = synchronized(held) {
            notifications.filter { it.id !in deletedIds }.forEach { held[it.id] = it }
            snapshot()
        }
        subject.onNext(now)
    }

    override fun delete(notification: Notification) {
        val now = synchronized(held) {
            deletedIds.add(notification.id)
            held.remove(notification.id)
            snapshot()
        }
        subject.onNext(now)
    }

    private fun snapshot(): List<Notification> = held.values.sortedByDescending { it.deliveredAt }
}
