/*
 * Sends the app's tracking and purchase events to Rover's event queue. start launches one
 * collector per TrackingManager flow on an IO scope, and its SupervisorJob keeps a failure in one
 * collector from cancelling the other. Each event is named by AnalyticsProvider, then mapped
 * through evaluate using the outbound mapping and partner tag from the release's "rover_init"
 * component. It is then queued with Rover and logged to LogStash.
 */
package com.vallavel.alliance.sdks.rover.providers

import com.vallavel.alliance.constants.AnalyticsDirection
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.providers.analytics.AnalyticsProvider
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.tracking.PurchaseEvent
import com.vallavel.alliance.sys.tracking.TrackingEvent
import com.vallavel.alliance.sys.tracking.TrackingManager

import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.events.domain.Event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

import org.apache.commons.text.WordUtils

object RoverAnalyticsProvider : Trackable {
	private const val ARG_OUTBOUND_ANALYTICS_MAPPING = "outbound_analytics_mapping"
	private const val ARG_ROVER_PARTNER_TAG = "partner_tag"
	private val analytics = AnalyticsProvider()
	/**
	 * This is resolved once, when the object is first used, not on each call. If it is null, the
	 * trackEvent calls below are skipped, but LogStash still logs the event.
	 */
	private val eventQueue: EventQueueServiceInterface? = Rover.failableShared?.resolve(EventQueueServiceInterface::class.java)

	private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

	fun start() {
		scope.launch {
			// distinctUntilChanged skips an event that equals the one just before it. logEvent
			// never suspends, so collectLatest lets each event finish before the next one runs.
			TrackingManager.events.distinctUntilChanged().collectLatest { state ->
				logEvent(state)
			}
		}
		scope.launch {
			TrackingManager.purchaseEvents.distinctUntilChanged().collectLatest { state ->
				logPurchaseEvent(state)
			}
		}
	}

	fun logEvent(state: TrackingEvent) {
		// The event is dropped when the release has no "rover_init" component.
		val fileComponent = AppPersonaProvider.appStoreRelease.component("rover_init") ?: return
		val event = analytics.buildEventName(state) ?: return
		val eventMap = fileComponent.getMapConfigurationForTracking(ARG_OUTBOUND_ANALYTICS_MAPPING)
		val partnerTag = fileComponent.getStringConfiguration(ARG_ROVER_PARTNER_TAG) ?: "rover"
		val parameters = analytics.trackingEventMapAsStrings(state)
		val analyticsLogging = AnalyticsLogging(tracking = true, AnalyticsDirection.OUTBOUND)
		// A null result from evaluate drops the event. Otherwise the mapped name and parameters
		// take the place of the built ones.
		val mappedEvent = evaluate(
				event,
				parameters,
				eventMap,
				contextTag = partnerTag,
				analyticsLogging
		) ?: return

		// When the mapping gives no parameters, the event is sent with an empty map and does not
		// fall back to the built parameters.
		val eventParameters: Map<String, String> = mappedEvent.parameters ?: mutableMapOf()
		eventQueue?.trackEvent(Event(mappedEvent.event ?: event, eventParameters))

		LogStash.v(message = "Rover Analytics event: ${mappedEvent.event}, event_parameters: ${mappedEvent.parameters}",
				service = "analytics.rover",
				contextTag = partnerTag,
				analyticsLogging = analyticsLogging,
				extraData = mappedEvent.parameters ?: emptyMap()
		)
	}

	/**
	 * This takes the same path as logEvent, but the parameters come from the purchase event.
	 */
	fun logPurchaseEvent(state: PurchaseEvent) {
		val fileComponent = AppPersonaProvider.appStoreRelease.component("rover_init") ?: return
		val event = analytics.buildEventName(state) ?: return
		val eventMap = fileComponent.getMapConfigurationForTracking(ARG_OUTBOUND_ANALYTICS_MAPPING)
		val partnerTag = fileComponent.getStringConfiguration(ARG_ROVER_PARTNER_TAG) ?: "rover"
		val parameters = analytics.purchaseEventMapAsStrings(state)
		val analyticsLogging = AnalyticsLogging(tracking = true, AnalyticsDirection.OUTBOUND)
		val mappedEvent = evaluate(
				event,
				parameters,
				eventMap,
				contextTag = partnerTag,
				analyticsLogging
		) ?: return

		val eventParameters: Map<String, String> = mappedEvent.parameters ?: mutableMapOf()
		eventQueue?.trackEvent(Event(mappedEvent.event ?: event, eventParameters))

		LogStash.v(message = "Rover Analytics event: ${mappedEvent.event}, event_parameters: ${mappedEvent.parameters}",
				service = "analytics.rover",
				contextTag = partnerTag,
				analyticsLogging = analyticsLogging,
				extraData = mappedEvent.parameters ?: emptyMap()
		)
	}

	/**
	 * For example, "Open-Cta" becomes "Open Cta" and then "Open CTA". WordUtils.capitalize then
	 * upper-cases the first letter of each space-separated word.
	 */
	private fun makeDashedStringHumanReadable(string: String): String {
		val dashesReplacedWithSpaces = string.replace("-", " ")
		return WordUtils.capitalize(dashesReplacedWithSpaces.replace("Cta", "CTA"))
	}
}
