package com.vallavel.alliance.data.admin

import kotlinx.serialization.Serializable

/**
 * The personalization schedules feed. An empty model (no schedules, epoch 0) stands for a feed
 * that could not be loaded.
 */
@Serializable
data class PersonalizationScheduleModel(
    val published_at_epoch: Long = 0L,
    val data: List<PersonalizationSchedule> = emptyList(),
) {
    /**
     * Plain maps and lists, as handed to React Native screens and logs.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "published_at_epoch" to published_at_epoch,
        "data" to data.map { it.toMap() },
    )
}
