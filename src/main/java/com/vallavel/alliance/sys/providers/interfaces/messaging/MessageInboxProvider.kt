package com.vallavel.alliance.sys.providers.interfaces.messaging

import android.content.Context
import com.vallavel.alliance.data.models.extras.InboxMessage
import kotlinx.coroutines.CoroutineScope

// Optional message inbox functionality for push providers; every member has a no-op default
public interface MessageInboxProvider {

    /**
     * Abstract with no default, so every implementer must state whether it can report an unread
     * count.
     */
    var supportsInboxCount: Boolean

    fun handleInboxMessageClicked(
        context: Context,
        message: InboxMessage
    ) {
    }

    // Marks a message as read
    fun markMessageAsRead(message: InboxMessage) {}

    // Marks all messages loaded as read
    fun markAllMessagesAsRead() {}

    // Deletes a message
    fun deleteMessage(message: InboxMessage) {}

    // Deletes all messages
    fun deleteAllMessages() {}

    // Fetches the inbox list via the provider, defers to the provider for mapping
    suspend fun getInboxMessages(containerName: String): MutableList<InboxMessage> = mutableListOf()

    // Inbox view and click tracking, no-op by default
    fun trackInboxMessagesViewed(messages: List<InboxMessage>) {}
    fun trackInboxMessageClicked(message: InboxMessage) {}

    fun getUnreadMessageCount(
        scope: CoroutineScope? = null,
        callback: (Int) -> Unit
    ) {
        // The default answers zero at once, on the caller's thread, and ignores the scope. Callers
        // always get exactly one callback.
        callback(0)
    }
}
