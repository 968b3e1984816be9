package com.vallavel.alliance.sys.personalizer

/**
 * Reference to a personalization schedule; a rule set with schedules applies only while one of
 * them is active.
 */
data class PersonalizationScheduleRef(
    val id: String,
    val name: String
)
