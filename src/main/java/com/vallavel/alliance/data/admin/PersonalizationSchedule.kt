/*
 * Describes one schedule of the feed and flattens it into a plain map keyed by its JSON property
 * names.
 */
package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * A schedule of the schedules feed: a window (epoch seconds, either end open when null) during
 * which a persona's personalization applies.
 */
@Serializable
data class PersonalizationSchedule(
    val id: Long,
    val name: String? = null,
    val schedule_type: String? = null,
    val persona_lookup_key: String? = null,
    val starts_at_epoch: Long? = null,
    val ends_at_epoch: Long? = null,
) {
    /**
     * Open window ends and other missing fields stay in the map as null values rather than being
     * dropped, so every key is always present.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "id" to id,
        "name" to name,
        "schedule_type" to schedule_type,
        "persona_lookup_key" to persona_lookup_key,
        "starts_at_epoch" to starts_at_epoch,
        "ends_at_epoch" to ends_at_epoch,
    )
}
