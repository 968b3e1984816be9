/*
 * Holds a rule of the feed and flattens it, with its conditions, into nested plain maps.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A personalization rule of the rules feed: its conditions, evaluated left to right.
 */
@Serializable
data class PersonalizationRule(
    val id: Long,
    val title: String,
    val conditions: List<PersonalizationConditionModel> = emptyList(),
) {
    /**
     * Each condition is flattened by its own toMap, and the conditions keep their order.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "id" to id,
        "title" to title,
        "conditions" to conditions.map { it.toMap() },
    )
}
