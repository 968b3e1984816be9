package com.vallavel.alliance.sys.tracking

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Singleton manager for tracking events throughout the application.
 *
 * This manager provides a central hub for tracking both general events ([TrackingEvent])
 * and purchase-related events ([PurchaseEvent]) using Kotlin's Flow API.
 *
 * ## Event Emission
 * Events are emitted to shared flows. All analytics implementations
 * can collect from the respective event flows and process events independently.
 *
 * ## Usage
 * To track a general event:
 * ```kotlin
 * TrackingManager.track(AppLaunchEvent())
 * ```
 *
 * To track a purchase event:
 * ```kotlin
 * TrackingManager.trackPurchase(PurchaseEvent(...))
 * ```
 *
 * To collect events:
 * ```kotlin
 * launch {
 *     TrackingManager.events.collect { event ->
 *         // Process event
 *     }
 * }
 * ```
 */
object TrackingManager {
    /**
     * In milliseconds: trackAndAwait waits at most 2,000 ms, or 2 seconds, for completion.
     */
    private const val TRACKING_AWAITABLE_TIMEOUT = 2_000L

    /**
     * A var so tests can swap in their own scope; SupervisorJob keeps one failed emit from
     * cancelling the others.
     */
    private var scope = createProductionScope()

    /**
     * With no replay, events emitted while nothing collects are dropped; up to 50 wait for slow
     * collectors before emit suspends.
     */
    private val _events = MutableSharedFlow<TrackingEvent>(extraBufferCapacity = 50)
    val events: SharedFlow<TrackingEvent> = _events.asSharedFlow()

    private val _purchaseEvents = MutableSharedFlow<PurchaseEvent>(extraBufferCapacity = 50)
    val purchaseEvents: SharedFlow<PurchaseEvent> = _purchaseEvents.asSharedFlow()

    /**
     * Tracks a general event.
     *
     * @param event The tracking event to be emitted via flow
     */
    fun track(event: TrackingEvent) {
        // Launched so callers never suspend; separate launches on IO may reach collectors out of
        // call order.
        scope.launch {
            _events.emit(event)
        }
    }

    /**
     * Tracks a general event and suspends until its completion is signalled.
     * Times out after [TRACKING_AWAITABLE_TIMEOUT] milliseconds to prevent indefinite blocking.
     *
     * @param event The tracking event to be emitted via flow
     */
    suspend fun trackAndAwait(event: TrackingEvent) {
        val completion = CompletableDeferred<Unit>()
        // Set before emitting so any collector receiving the event can complete it.
        event.completion = completion
        // Emitted in the caller's coroutine, not the scope, so it suspends while the buffer is
        // full.
        _events.emit(event)
        // Returns normally on timeout; if no collector completes the event, the caller waits the
        // full 2 seconds.
        withTimeoutOrNull(TRACKING_AWAITABLE_TIMEOUT) {
            completion.await()
        }
    }

    /**
     * Tracks a purchase event.
     *
     * @param event The purchase event to be emitted via flow
     */
    fun trackPurchase(event: PurchaseEvent) {
        scope.launch {
            _purchaseEvents.emit(event)
        }
    }

    /**
     * Set a test scope for unit testing. This allows tests to control coroutine execution.
     *
     * @param testScope The test scope to use for emissions
     */
    @VisibleForTesting
    internal fun setTestScope(testScope: CoroutineScope) {
        scope = testScope
    }

    /**
     * Reset the scope to production for production use (if needed).
     */
    @VisibleForTesting
    internal fun resetScope() {
        scope = createProductionScope()
    }

    private fun createProductionScope(): CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
}
