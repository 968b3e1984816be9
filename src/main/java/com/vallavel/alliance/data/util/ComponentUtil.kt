/*
 * Reads the person type that a component is configured with, so content queries can filter by it.
 */
package com.vallavel.alliance.data.util

import com.vallavel.alliance.content.type.PersonType
import com.vallavel.alliance.data.models.configuration.Component

/**
 * Values read from a component's configuration that the content queries need.
 */
object ComponentUtil {

    /**
     * The component's "person_type" configuration as a PersonType, or null when the component or
     * the setting is missing or names no known type.
     */
    @JvmStatic
    fun getPersonTypeFromComponent(component: Component?): PersonType? {
        val rawValue = component?.getStringConfigurationOrNull("person_type") ?: return null
        // The raw setting is lowercased before the lookup, so a value of "COACH" is looked up as
        // "coach".
        val personType = PersonType.safeValueOf(rawValue.lowercase())
        // The UNKNOWN__ result becomes null, so callers check for a single "no type" value instead
        // of a sentinel.
        return if (personType == PersonType.UNKNOWN__) null else personType
    }
}
