// Stand-in for the ticketing SDK's game-day page switch (com.dranotix.tickets.newarchitecture.gameday).
package com.dranotix.tickets.newarchitecture.gameday

import com.dranotix.tickets.eventlist.TmxEventListModel.EventInfo
import java.util.concurrent.TimeUnit

/** Shows [url] when an upcoming event starts within the next day. */
class GameDayManager(private val url: String? = null, private val now: () -> Long = System::currentTimeMillis) {
    fun shouldShowGameDay(upcomingEvents: List<EventInfo>): Boolean {
        val time = now()
        return url != null && upcomingEvents.any { e ->
            e.event.startTimeMillis?.let { it - time in 0..TimeUnit.DAYS.toMillis(1) } == true
        }
    }

    fun getGameDayUrl(): String? = url
}
