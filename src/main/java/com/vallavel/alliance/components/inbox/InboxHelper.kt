/*
 * Gives the app one place for inbox work: it opens InboxActivity from deep-link hosts, and sends
 * message clicks and swipes to the inbox provider that matches each message. It also adds up
 * unread counts from every registered provider and builds timestamp and accessibility text for
 * inbox rows. Providers are fetched from ProviderManager by fixed keys, either "rover", "lava" or
 * "sfmc", or as the full list. Neither this object nor the caller keeps any state between calls.
 */
package com.vallavel.alliance.components.inbox

import android.content.Context
import android.net.Uri
import android.content.Intent
import android.os.Bundle
import com.vallavel.alliance.data.models.extras.InboxMessage
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.constants.MessageProvider
import com.vallavel.alliance.sys.providers.interfaces.messaging.MessageInboxProvider
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import com.vallavel.alliance.ui.util.DateUtil
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

object InboxHelper {

    /**
     * Only these four hosts match, and the match is exact and case-sensitive, so "Inbox" or
     * "rover-inbox" returns false.
     */
    fun isInboxView(host: String): Boolean =
        when (host) {
            "rover_inbox",
            "lava_inbox",
            "inbox",
            "sfmc_inbox",
            -> true
            else -> false
        }

    /**
     * The caller's bundle is changed in place: every query parameter is copied into it, and then
     * the host is stored under component_lookup_key. A query parameter with that same name is
     * therefore overwritten. For example, host "inbox" with "?tab=2" gives tab="2" and
     * component_lookup_key="inbox".
     */
    fun openInboxView(
        context: Context,
        host: String,
        uri: Uri,
        bundle: Bundle
    ) {
        // start the inbox view with the configurationValue lookup key for the provider, along with the provider bundle
        val inboxIntent = Intent(context, InboxActivity::class.java)
        //get the query parameters
        uri.queryParameterNames.forEach { key ->
            bundle.putString(key, uri.getQueryParameter(key))
        }
        // add the lookup key to the intent
        bundle.putString("component_lookup_key", host)
        inboxIntent.putExtras(bundle)
        context.startActivity(inboxIntent)
    }

    /**
     * Tracks the click on the message and lets the message's inbox provider handle it
     * @param context The context used to handle the click
     * @param inboxMessage The message that was clicked
     */
    @JvmStatic
    fun handleMessageClick(
        context: Context,
        inboxMessage: InboxMessage
    ) {
        // If no provider is registered for the key, both calls are skipped with nothing logged.
        // When a provider exists, tracking always runs before the click is handled.
        when (inboxMessage.provider) {
            MessageProvider.ROVER -> {
                val provider = ProviderManager.getInboxProvider("rover")
                provider?.trackInboxMessageClicked(inboxMessage)
                provider?.handleInboxMessageClicked(context, inboxMessage)
            }
            MessageProvider.LAVA -> {
                val provider = ProviderManager.getInboxProvider("lava")
                provider?.trackInboxMessageClicked(inboxMessage)
                provider?.handleInboxMessageClicked(context, inboxMessage)
            }
            MessageProvider.SFMC -> {
                val provider = ProviderManager.getInboxProvider("sfmc")
                provider?.trackInboxMessageClicked(inboxMessage)
                provider?.handleInboxMessageClicked(context, inboxMessage)
            }
            else -> {
                // Any other MessageProvider value is only logged, and no provider is asked.
                Timber.v("Message click tracking is unhandled")
            }
        }
    }

    /**
     * Always returns true, even when the provider is missing, the provider value is unhandled, or
     * the deletion result is unknown.
     */
    fun handleItemSwiped(inboxMessage: InboxMessage): Boolean {
        when (inboxMessage.provider) {
            MessageProvider.ROVER -> {
                ProviderManager.getInboxProvider("rover")?.deleteMessage(inboxMessage)
            }
            MessageProvider.LAVA -> {
                ProviderManager.getInboxProvider("lava")?.deleteMessage(inboxMessage)
            }
            MessageProvider.SFMC -> {
                ProviderManager.getInboxProvider("sfmc")?.deleteMessage(inboxMessage)
            }
            else -> Timber.v("Message deletion is unhandled")
        }
        return true
    }

    /**
     * Providers are queried one after another. Each query suspends until its callback fires, so
     * the total is the sum of every count. With no providers the result is 0. The optional scope
     * is passed to each provider unchanged.
     */
    suspend fun getCombinedInboxCount(scope: CoroutineScope? = null): Int {
        var inboxCount = 0

        ProviderManager.getInboxProviders().forEach { inboxProvider ->
            inboxCount += getInboxCountFromProvider(scope, inboxProvider)
        }

        return inboxCount
    }

    /**
     * Turns the provider's callback-based count into a suspending call that resumes with the
     * callback's result.
     */
    private suspend fun getInboxCountFromProvider(
        scope: CoroutineScope?,
        inboxProvider: MessageInboxProvider
    ): Int = suspendCancellableCoroutine { cont ->
        inboxProvider.getUnreadMessageCount(scope) { result ->
            val continuation: Continuation<Int> = cont
            if (continuation !is CancellableContinuation) {
                throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
            }
            // isActive is false once the coroutine has been resumed or cancelled. A second
            // callback, or one that arrives after cancellation, is therefore logged and ignored
            // rather than resuming twice, which would throw.
            if (continuation.isActive) {
                continuation.resume(result)
            } else {
                Timber.v("Already got message count and resumed")
            }
        }
    }

    @JvmStatic
    fun getMessageTimestamp(date: Date): String {
        // In French the full date is shown in the Canada French locale. Every other language gets
        // a relative "time ago" string. Any exception along the way falls back to Date.toString().
        return try {
            val lang = LanguageProvider.getCurrentLanguage()
            if (lang.equals("fr", ignoreCase = true)) {
                DateUtil.getOutputDateString(date, "EEEE d MMMM HH:mm", Locale.CANADA_FRENCH)
            } else {
                DateUtil.getTimeAgo(date.time)
            }
        } catch (ignored: Exception) {
            date.toString()
        }
    }

    @JvmStatic
    fun getInboxItemContentDescription(message: InboxMessage): String {
        // Builds "title. body. <time ago>." and then adds the button trait. Unlike
        // getMessageTimestamp, it always uses the relative time, whatever the language.
        var contentDescription = StringBuilder()
        contentDescription
            .append(message.title).append(". ")
            .append(message.body).append(". ")
            .append(DateUtil.getTimeAgo(message.time.time)).append(".")
        val label = ContentDescriptionHelper.getTraitedLabel(
            contentDescription.toString(),
            ContentDescriptionHelper.ADATrait.BUTTON
        )
        return label
    }
}
