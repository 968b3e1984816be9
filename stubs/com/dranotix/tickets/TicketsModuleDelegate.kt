// Stand-in for the ticketing SDK's tickets module callbacks and constants (com.dranotix.tickets).
package com.dranotix.tickets

import com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent

interface TicketsModuleDelegate {
    data class Order(val orderId: String?, val eventId: String?)

    fun didUpdateEvents(events: List<TmEvent>)
}

object TmxConstants {
    object Events {
        const val EVENTLIST_SER_FILENAME = "eventlist.ser"
    }
}
