/*
 * Holds one named configuration value, its cast type name, and optional rule and schedule
 * references; the value is mutable.
 */
package com.vallavel.alliance.sys.personalizer

data class PersonalizerConfiguration(
        val systemName: String,
        var value: Any?,
        val castValueAs: String,
        val rules: List<PersonalizationRuleRef>? = null,
        val schedules: List<PersonalizationScheduleRef>? = null
)
