/*
 * Collects inbox messages from one named provider or from every registered provider, merges them
 * into a single list and publishes it. messageCount is recomputed from that list after each load
 * or delete. Loading runs in viewModelScope, so both LiveData values are set on the main thread.
 * deleteItemAtPosition only works once a load has set mMessages.
 */
package com.vallavel.alliance.components.inbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.extras.InboxMessage
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.messaging.MessageInboxProvider
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Messages of one inbox provider (sfmc, lava, rover) or of all of them combined, newest first.
 * messageCount is the number of unread messages in the list.
 */
class InboxViewModel : ViewModel() {

    var mComponent: Component? = null
    val mMessages = MutableLiveData<MutableList<InboxMessage>>()
    val messageCount = MutableLiveData(0)

    fun loadInboxWithProvider(provider: String, containerName: String) {
        // An unknown provider name yields an empty provider list, so the result is an empty inbox
        // with a count of 0.
        loadFrom(listOfNotNull(ProviderManager.getInboxProvider(provider)), containerName)
    }

    fun loadInbox(containerName: String) {
        loadFrom(ProviderManager.getInboxProviders(), containerName)
    }

    private fun loadFrom(providers: List<MessageInboxProvider>, containerName: String) {
        viewModelScope.launch {
            val messages = mutableListOf<InboxMessage>()
            // A provider that throws is logged and skipped, and the messages of the other
            // providers are still published.
            providers.forEach { provider ->
                try {
                    val providerMessages = provider.getInboxMessages(containerName)
                    // Messages are reported as viewed as soon as they are fetched, before they are
                    // shown.
                    provider.trackInboxMessagesViewed(providerMessages)
                    messages.addAll(providerMessages)
                } catch (e: Exception) {
                    Timber.e(e, "Inbox messages could not be loaded")
                }
            }
            // Messages from different providers are interleaved by time.
            messages.sortByDescending { it.time }
            mMessages.value = messages
            messageCount.value = messages.count { !it.read }
        }
    }

    /**
     * Removes the message at position from the list and deletes it with its provider. A position
     * outside the list does nothing.
     */
    fun deleteItemAtPosition(position: Int) {
        val messages = mMessages.value ?: return
        if (position !in messages.indices) return
        // Changes the list held in mMessages in place; messageCount is the only LiveData set again
        // here.
        val message = messages.removeAt(position)
        InboxHelper.handleItemSwiped(message)
        messageCount.value = messages.count { !it.read }
    }
}
