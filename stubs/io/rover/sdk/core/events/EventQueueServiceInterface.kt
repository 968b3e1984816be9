// Stand-in for the Rover SDK's event queue (io.rover.sdk.core.events.EventQueueServiceInterface): it records the tracked events; nothing is sent to Rover's servers.
package io.rover.sdk.core.events

import io.rover.sdk.core.events.domain.Event
import io.rover.sdk.core.privacy.PrivacyService
import io.rover.sdk.core.streams.Publisher
import io.rover.sdk.core.streams.Subject

interface EventQueueServiceInterface {
    /** Every event tracked from now on. */
    val trackedEvents: Publisher<Event>

    fun trackEvent(event: Event)
}

/**
 * Keeps the tracked events in order, up to [capacity] (the oldest go first), and passes each on to
 * [trackedEvents]. While tracking is anonymized the queued copy carries no user info.
 */
class EventQueueService(
    private val privacyService: PrivacyService,
    private val userInfo: UserInfoInterface,
    private val capacity: Int = 1000
) : EventQueueServiceInterface {
    private val subject = Subject<Event>()
    private val queue = ArrayDeque<Pair<Event, Map<String, Any>>>()

    override val trackedEvents: Publisher<Event> = subject

    /** The queued events, oldest first, each with the user info it was tracked under. */
    val queuedEvents: List<Pair<Event, Map<String, Any>>>
        get() = synchronized(queue) { queue.toList() }

    override fun trackEvent(event: Event) {
        val attributesOfUser = if (privacyService.trackingMode == PrivacyService.TrackingMode.Anonymized) {
            emptyMap()
        } else {
            userInfo.currentUserInfo
        }
        synchronized(queue) {
            queue.addLast(event to attributesOfUser)
            while (queue.size > capacity) queue.removeFirst()
        }
        subject.onNext(event)
    }
}
