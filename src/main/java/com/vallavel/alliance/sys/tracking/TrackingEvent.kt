package com.vallavel.alliance.sys.tracking

import kotlinx.coroutines.CompletableDeferred

/**
 * Base class for all tracking events in the Alliance Platform.
 *
 * This sealed class defines the core structure for tracking events, containing metadata
 * that is common across all tracking events, such as the event source.
 *
 * All concrete tracking event classes should extend this base class and populate the
 * appropriate fields based on the specific tracking scenario.
 *
 * A [completion] deferred is set by [TrackingManager.trackAndAwait], which waits for it to
 * complete before returning.
 */
sealed class TrackingEvent {
    /**
     * A plain string, not a TrackingEventSource value; it defaults to "FanReach" and can be
     * reassigned on each event before tracking.
     */
    var source = "FanReach"

    // Optional completion signal, set by TrackingManager.trackAndAwait and awaited there.
    var completion: CompletableDeferred<Unit>? = null
}
