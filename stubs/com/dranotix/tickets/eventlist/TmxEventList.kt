// Stand-in for the ticketing SDK's event list response and model (com.dranotix.tickets.eventlist).
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.eventlist.TmxEventListResponseBody.TmEvent
import java.io.Serializable

data class TmxEventListResponseBody(val events: List<TmEvent>?) {
    data class TmEvent(val eventId: String?, val eventName: String?, val startTimeMillis: Long?) : Serializable
}

/** Turns events into list rows; an event without a start time counts as upcoming. */
class TmxEventListModel(private val now: () -> Long = System::currentTimeMillis) {
    data class EventInfo(val event: TmEvent, val mIsPastEvent: Boolean)

    private var eventInfoList: List<EventInfo>? = null

    fun handleResponse(response: TmxEventListResponseBody) = populateEventInfoList(response.events.orEmpty())

    fun populateEventInfoList(events: List<TmEvent>) {
        val time = now()
        eventInfoList = events.map { EventInfo(it, (it.startTimeMillis ?: Long.MAX_VALUE) < time) }
    }

    fun getEventInfoList(): List<EventInfo>? = eventInfoList
}
