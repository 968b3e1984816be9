package com.vallavel.alliance.sys.providers.interfaces

import com.vallavel.alliance.data.models.extras.AnalyticsLogging
import com.vallavel.alliance.sys.extensions.intersectAndResolveToMap
import com.vallavel.alliance.sys.extensions.resolvePathMappingWithWildcards
import com.vallavel.alliance.sys.logging.LogStash

/**
 * An interface for mapping user-attributes
 */
interface UserMappable {

	/**
	 * Returns null for an empty properties map or when nothing resolves. A null properties map
	 * also ends in null, through the safe call, without the empty-map log.
	 */
	fun evaluate(
		parameters: Map<String, Any?>?,
		allowedPropertiesMap: Map<String, String>?,
		contextTag: String? = "User_Attributes",
		analyticsLogging: AnalyticsLogging? = null
	): Map<String, String>? {
		LogStash.v("UserMappable: evaluate", contextTag = contextTag ?: "User_Attributes", analyticsLogging = analyticsLogging)

		// Stops before resolving, so an empty allow-list never exposes any parameter.
		if (allowedPropertiesMap?.isEmpty() == true) {
			LogStash.v("UserMappable: evaluate: the allowed parameters do not exist", contextTag = contextTag ?: "User_Attributes", analyticsLogging = analyticsLogging)
			return null
		}

		// Resolve the allowed properties against the given parameters
		val allowedTrackableData: Map<String, String>? =
			allowedPropertiesMap?.intersectAndResolveToMap(
				parameters,
				contextTag ?: "User_Attributes",
				analyticsLogging = analyticsLogging
			)

		// Check if filtered parameters are allowed and have value
		if (allowedTrackableData?.isEmpty() == true) {
			LogStash.v("UserMappable: evaluate: no parameters resolved", contextTag = contextTag ?: "User_Attributes", analyticsLogging = analyticsLogging)
			return null
		}

		LogStash.v("UserMappable: evaluate: returning with data: $allowedTrackableData", contextTag = contextTag ?: "User_Attributes", extraData = allowedTrackableData ?: emptyMap(), analyticsLogging = analyticsLogging)
		return allowedTrackableData
	}

	/**
	 * Evaluates user attributes by resolving the allowed property paths, with wildcard
	 * support, against flattened user data.
	 *
	 * @param flattenedUserData The flattened user attribute map
	 * @param allowedPropertiesMap Map of logical names to paths for the flattened data
	 * @param contextTag Optional context for logging
	 * @param analyticsLogging Optional analytics logging configuration
	 * @return Map of mapped attributes or null if nothing was resolved
	 */
	fun evaluateWithPaths(
		flattenedUserData: Map<String, Any?>?,
		allowedPropertiesMap: Map<String, String>?,
		contextTag: String? = "User_Attributes",
		analyticsLogging: AnalyticsLogging? = null
	): Map<String, String>? {
		LogStash.v("UserMappable: evaluateWithPaths", contextTag = contextTag ?: "User_Attributes", analyticsLogging = analyticsLogging)

		// Null and empty property maps both return null here, with no warning log, unlike
		// evaluate.
		if (allowedPropertiesMap != null && allowedPropertiesMap.isNotEmpty()) {
			// Use path-aware mapping with wildcard support
			val mappedAttributes = allowedPropertiesMap.resolvePathMappingWithWildcards(
				flattenedUserData,
				contextTag ?: "User_Attributes",
				analyticsLogging
			)

			// An empty result becomes null, so callers see either a non-empty map or null,
			// matching evaluate.
			if (mappedAttributes.isEmpty()) {
				return null
			}

			return mappedAttributes
		}

		return null
	}
}
