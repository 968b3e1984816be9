// Stand-in for the ticketing SDK's tickets module callbacks and constants (com.dranotix.tickets).
package com.dranotix.tickets

import com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent

/** What the SDK asks of the app: the events it loaded, and the modules to show under each order. */
interface TicketsModuleDelegate {
    data class Order(val orderId: String?, val eventId: String?)

    fun didUpdateEvents(events: List<TmEvent>) {}

    /** Asked for each order the events screen shows; [show] takes the modules to show under it. */
    fun modulesForOrder(order: Order, show: (List<Any>) -> Unit) {}
}

object TmxConstants {
    object Events {
        const val EVENTLIST_SER_FILENAME = "eventlist.ser"
    }
}
