/*
 * Supplies default tracking behaviour to implementers: fireTracking hands a non-null TrackingEvent
 * to TrackingManager, and two evaluate overloads decide whether an incoming event name and its
 * parameters pass a configured allow-list. The first overload looks the event up in a plain map,
 * renames it through transform_to and keeps only resolved parameters, returning a
 * TrackingEventModel. The second consults an AnalyticsTrackingEventLookup, drops ignored names,
 * falls back to a "*" mapping and hands the match to processEventLookup, which picks the event
 * type and builds an AnalyticsTrackingEventModel. Every step logs through LogStash with a
 * contextTag that becomes "Analytics" when null.
 */
package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.data.models.extras.AnalyticsTrackingEventLookup
import com.vallavel.alliance.data.models.extras.AnalyticsTrackingEventMapping
import com.vallavel.alliance.data.models.extras.AnalyticsTrackingEventModel
import com.vallavel.alliance.data.models.extras.AnalyticsTrackingEventType
import com.vallavel.alliance.data.models.extras.TrackingEventLookupMap
import com.vallavel.alliance.data.models.extras.TrackingEventModel
import com.vallavel.alliance.sys.extensions.intersectAndResolveToMap
import com.vallavel.alliance.sys.extensions.resolveToMap
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.tracking.TrackingEvent
import com.vallavel.alliance.sys.tracking.TrackingManager

/**
 * An interface defining tracking capabilities and methods.
 *
 * This interface provides a contract for tracking user events and interactions. Implementing
 * this interface allows a class to fire tracking events, evaluate allowed triggers based on
 * parameters and event maps, and create analytics tracking event models.
 */
interface Trackable {
	/**
	 * A null event is dropped silently, so nothing reaches TrackingManager.
	 */
	fun fireTracking(event: TrackingEvent?) {
		event?.let {
			TrackingManager.track(it)
		}
	}

	/**
	 * Returns null when the map is empty, null or lacks the event. Otherwise it always returns a
	 * model under the transform_to name, carrying data only when parameters resolved to a
	 * non-empty map. The lookup is an exact, case-sensitive key match.
	 */
	fun evaluate(
		event: String,
		parameters:
		Map<String, Any?>?,
		allowedEventMap: Map<String, TrackingEventLookupMap>?,
		contextTag: String? = "Analytics",
		analyticsLogging: AnalyticsLogging? = null
	): TrackingEventModel? {
		LogStash.v("analytics.trackable: evaluate: event: $event", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)

		// Only a non-null empty map stops here; a null map skips this check and ends at the
		// not-found return below.
		if (allowedEventMap?.isEmpty() == true) {
			LogStash.w("analytics.trackable: evaluate: allowedEventMap is empty", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
			return null
		}

		// Filter the map based on the event key
		LogStash.v("analytics.trackable: evaluate: searching event: $event in event map having size: ${allowedEventMap?.size}", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)

		allowedEventMap?.get(event)?.let { eventLookupKey: TrackingEventLookupMap ->

			LogStash.v("analytics.trackable: evaluate: event: $event found in event map, params: ${eventLookupKey.params}", contextTag = contextTag ?: "Analytics", extraData = eventLookupKey.params ?: emptyMap(), analyticsLogging = analyticsLogging)

			// The outgoing name comes from the mapping's transform_to, not from the incoming event
			// name.
			val eventName = eventLookupKey.transform_to
			val allowedParameters: Map<String, String>? = eventLookupKey.params

			// if allowed parameters allowed to pass and missing fire a tracking
			if (allowedParameters?.isEmpty() == true) {
				// An explicitly empty params map means the event is allowed but carries no data.
				LogStash.v("analytics.trackable: evaluate: the allowed parameters do not exist, sending event name only", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
				return TrackingEventModel(eventName, null)
			}

			// if event parameters missing fire a tracking
			if (parameters?.isEmpty() == true) {
				// Only a non-null empty parameters map ends here; null parameters are still passed
				// on to intersectAndResolveToMap.
				LogStash.v("analytics.trackable: evaluate: the event parameters do not exist, sending event name only", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
				return TrackingEventModel(eventName, null)
			}

			// Resolve the allowed parameters against the event parameters
			val allowedTrackableData: Map<String, String>? =
				allowedParameters?.intersectAndResolveToMap(
					parameters,
					contextTag ?: "Analytics",
					analyticsLogging = analyticsLogging
				)

			// Check if filtered parameters are allowed and have value
			if (allowedTrackableData?.isEmpty() == true) {
				// A resolve that matches nothing still reports the event, just without data.
				LogStash.v("analytics.trackable: evaluate: event: $event no parameters resolved", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
				return TrackingEventModel(eventName, null)
			}

			LogStash.v("analytics.trackable: evaluate: event: $event, returning with data: $allowedTrackableData", contextTag = contextTag ?: "Analytics", extraData = allowedTrackableData ?: emptyMap(), analyticsLogging = analyticsLogging)
			// Also reached with null data when the mapping's params are null, since the resolve
			// call is then skipped and allowedTrackableData stays null.
			return TrackingEventModel(eventName, allowedTrackableData)
		}

		LogStash.v("analytics.trackable: evaluate: event: $event not found in event map", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
		return null
	}

	/**
	 * Returns null when the lookup is null, its events map is empty, the name is ignored, or
	 * neither the exact name nor "*" is mapped; a null events map also ends at the final null.
	 * Unlike the first overload, the result keeps the original event name rather than a
	 * transformed one.
	 */
	fun evaluate(
		event: String,
		parameters:
		Map<String, String>?,
		allowedEventMap: AnalyticsTrackingEventLookup?,
		contextTag: String? = "Analytics",
		logEventName: String = "Evaluating and transforming allowed events and params",
		analyticsLogging: AnalyticsLogging? = null
	): AnalyticsTrackingEventModel? {
		LogStash.v("analytics.trackable: evaluate: event: $event", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
		if (allowedEventMap == null) {
			LogStash.w("analytics.trackable: evaluate: allowedEventMap is null", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
			return null
		}

		if (allowedEventMap.events?.isEmpty() == true) {
			LogStash.w("analytics.trackable: evaluate: event: $event no parameters resolved", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
			return null
		}

		// Filter the map based on the event key
		LogStash.v("analytics.trackable: evaluate: searching event: $event in event map having size: ${allowedEventMap.events?.size}", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)

		// Ignore names match case-insensitively and are checked before any mapping, so an ignored
		// event is dropped even when it has its own entry or the "*" fallback would apply.
		if (allowedEventMap.ignore_event_names?.firstOrNull { it.equals(event, ignoreCase = true) } != null) {
			LogStash.v("analytics.trackable: evaluate: event: $event found in ignore_event_names", contextTag = contextTag ?: "Analytics", analyticsLogging = analyticsLogging)
			return null
		}

		// The exact, case-sensitive entry wins over the "*" entry. Both paths pass the received
		// event name on, so injected names and log lines show what came in.
		allowedEventMap.events?.get(event)?.let { eventLookupKey: AnalyticsTrackingEventMapping ->
			return processEventLookup(event, parameters, logEventName, eventLookupKey, contextTag ?: "Analytics", analyticsLogging)
		}

		// Fall back to the wildcard event mapping
		allowedEventMap.events?.get("*")?.let { eventLookupKey: AnalyticsTrackingEventMapping ->
			return processEventLookup(event, parameters, logEventName, eventLookupKey, contextTag ?: "Analytics", analyticsLogging)
		}

		return null
	}

	/**
	 * Builds the model for one matched mapping. It returns null only when the method matches no
	 * event type. Every other path returns a model whose data may be null, an empty map or a
	 * filled map.
	 */
	private fun processEventLookup(
		event: String,
		parameters:
		Map<String, String>?,
		logEventName: String,
		eventLookupKey: AnalyticsTrackingEventMapping,
		contextTag: String,
		analyticsLogging: AnalyticsLogging? = null
	):
		AnalyticsTrackingEventModel? {
		LogStash.v("analytics.trackable: evaluate: event: $event found in event map, method: ${eventLookupKey.method}, params: ${eventLookupKey.params}", contextTag = contextTag, extraData = eventLookupKey.params ?: emptyMap(), analyticsLogging = analyticsLogging)

		// The method string is compared with each rawValue ignoring case, so a value differing
		// only in letter case still selects that type; the first match wins.
		val eventTypeMethod: AnalyticsTrackingEventType? = AnalyticsTrackingEventType.entries.firstOrNull { it.rawValue.equals(eventLookupKey.method, ignoreCase = true) }

		if (eventTypeMethod == null) {
			LogStash.v("analytics.trackable: evaluate: method attribute invalid or missing, provided: ${eventLookupKey.method}, allowed: ${AnalyticsTrackingEventType.entries.map { it.rawValue }}", contextTag = contextTag, analyticsLogging = analyticsLogging)
			return null
		}

		// Only create eventNameInjector when inject_event_name_key is present
		val eventNameInjector: Map<String, String>? =
			eventLookupKey.inject_event_name_key?.takeIf { it.isNotBlank() }?.let { keyName ->
				mapOf(keyName to event)
			}

		val allowedParameters: Map<String, String>? = eventLookupKey.params

		// if allowed parameters allowed to pass and missing fire a tracking
		if (allowedParameters?.isEmpty() == true) {
			// The data here is the injector map alone, which is null when no key was configured.
			LogStash.v("analytics.trackable: evaluate: the allowed parameters do not exist, sending event name only", contextTag = contextTag, analyticsLogging = analyticsLogging)
			return AnalyticsTrackingEventModel(event, eventTypeMethod, eventNameInjector)
		}

		// Filter the non-wildcard parameters
		val filteredParameters = allowedParameters?.filterKeys { key -> key != "*" }

		// Resolve the non-wildcard parameters against the event parameters
		val allowedTrackableData: Map<String, Any?>? =
			filteredParameters?.resolveToMap(
				parameters,
				contextTag,
				analyticsLogging = analyticsLogging
			)

		// A non-null "*" entry turns on pass-through. Resolved values go in first, then every
		// incoming parameter whose key is not already present, then the injected event name.
		// Resolved values therefore beat raw parameters with the same key, and the injector
		// overwrites either. This branch returns a map even when it stays empty, for example with
		// null parameters, nothing resolved and no injector.
		if (allowedParameters?.get("*") != null) {
			val trackableData = mutableMapOf<String, Any?>()

			allowedTrackableData?.let {
				trackableData.putAll(it)
			}

			// Pass through event parameters that were not resolved already
			parameters?.let { oParameters ->
				for ((key, value) in oParameters) {
					if (!trackableData.containsKey(key)) {
						trackableData[key] = value.toString()
					}
				}
			}

			eventNameInjector?.let {
				trackableData.putAll(it)
			}

			// Null values are logged as the text "null" in extraData only; the returned map keeps
			// them as null.
			LogStash.v("analytics.trackable: evaluate: event: $event, returning with data: $trackableData", contextTag = contextTag, extraData = trackableData.mapValues { it.value ?: "null" }, analyticsLogging = analyticsLogging)
			return AnalyticsTrackingEventModel(event, eventTypeMethod, trackableData)
		} else if (allowedTrackableData?.isEmpty() == true) {
			// Reached only without a "*" entry, when resolving gave an empty map; the data is then
			// just the injector, possibly null.
			LogStash.v("analytics.trackable: evaluate: event: $event no parameters resolved", contextTag = contextTag, analyticsLogging = analyticsLogging)
			return AnalyticsTrackingEventModel(event, eventTypeMethod, eventNameInjector)
		} else {
			// Also reached when the mapping's params are null: resolving is skipped, so the result
			// holds only the injected name or is an empty map.
			val trackableData = mutableMapOf<String, Any?>()

			allowedTrackableData?.let {
				trackableData.putAll(it)
			}

			eventNameInjector?.let {
				trackableData.putAll(it)
			}

			// The injector is added after the resolved values, so it replaces a resolved value
			// stored under the same key.
			LogStash.v("analytics.trackable: evaluate: event: $event, returning with data: $trackableData", contextTag = contextTag, extraData = trackableData.mapValues { it.value ?: "null" }, analyticsLogging = analyticsLogging)
			return AnalyticsTrackingEventModel(event, eventTypeMethod, trackableData)
		}
	}
}
