package com.vallavel.alliance.sdks.ticketmaster2.ui

import androidx.lifecycle.ViewModel
import com.vallavel.alliance.data.jsback.JSBackDataLoader
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteConfiguration
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.dranotix.tickets.TicketsModuleDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class that will handle all of the data used in Ticketmaster screens.
 * This will allow the data to persist across instances and configuration changes.
 */
class TicketmasterViewModel : ViewModel() {
    /**
     * Only its contextTag is read here, as the log context, with "ticketmaster" used when it is
     * null.
     */
    var currentConfig: TMIgniteConfiguration? = null
    var eventId: String? = null
    var order: TicketsModuleDelegate.Order? = null

    /**
     * This method loads the marketing card groups and placeholders and then returns the results, along with some pre-processing
     * for My Tickets Installed SDK-based module.
     * @param tmOrder the order to do lookups off of:
     */
    fun loadMarketingCards(tmOrder: TicketsModuleDelegate.Order?, callback: (List<Any>) -> Unit) {
        // Stored even when no cards end up loading, so later calls can fall back to its event.
        order = tmOrder

        val myTicketsComponent = ComponentProvider.component("tm_my_tickets")

        if (myTicketsComponent != null) {
            val isEnabled = myTicketsComponent.getBooleanConfiguration("enable_modules")
            val apiEndPoint = myTicketsComponent.getStringConfigurationNonNull("api_endpoint")
            // Cards load only when the flag is on and the endpoint is non-empty. Otherwise the
            // callback gets an empty list.
            val shouldLoadCards = isEnabled && apiEndPoint.isNotEmpty()

            //Return empty list if it's not enabled or we have no endpoint
            if (shouldLoadCards) {
                // The order's event wins. Without one, the id remembered from the last load is
                // reused, which may be null.
                var eventId = order?.eventId ?: this.eventId

                loadMarketingCardsImpl(apiEndPoint, eventId, callback)
            } else {
                callback(listOf())
            }
        } else {
            //Reach here if tm_my_tickets component is missing or unable to be validated.
            //We don't want to log Alliance error, because they might be using a custom module OR not using this feature at all
            //We only want to log as a warning
            LogStash.w("Unable to validate the required data needed for My Tickets custom/prebuilt modules or this feature is disabled",
                "TicketmasterViewModel",
                "loadMarketingCards",
                "auth.ticketmaster",
                "module_loaded",
                currentConfig?.contextTag ?: "ticketmaster",
                "tm_my_tickets")

            callback(listOf())
        }
    }

    /**
     * This method loads the marketing card groups and placeholders and then returns the results, along with some pre-processing
     * for My Tickets Installed SDK-based module.
     * @param endpoint The endpoint where we need to load marketing feeds
     * @param eventId The event used to provide context
     */
    private fun loadMarketingCardsImpl(endpoint: String, eventId: String?, callback: (List<Any>) -> Unit) {
        // This is remembered so a later call with a null order still has event context.
        this.eventId = eventId

        // This scope is not the ViewModel's, so clearing the ViewModel does not cancel it. The
        // callback runs on an IO thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            // A missing event is sent as an empty string, never as null.
            val dataDict = mapOf("event_id" to (eventId ?: ""))

            //Let the JS loader build the card groups from the endpoint feed
            val groups = withContext(Dispatchers.IO) {
                JSBackDataLoader.loadMarketingCardGroupsAndPlaceholders(
                    endPoint = endpoint,
                    moduleName = "TicketMaster - My Tickets",
                    dataDict = dataDict,
                    onError = { logFeedError(it) })
            }
            callback(groups)
        }
    }

    internal fun logFeedError(endpointUrl: String) {
        LogStash.e("There was an error loading the fetchTMMyTickets feed",
            "JSBackDataLoader",
            "loadMarketingCardGroupsAndPlaceholders",
            "auth.ticketmaster",
            "tickets_failed",
            currentConfig?.contextTag ?: "ticketmaster",
            "tm_my_tickets",
            extraData = mapOf("endpoint_url" to endpointUrl))
    }
}
