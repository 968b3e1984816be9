/*
 * Holds a schedule's identity, type and persona lookup key; start and end epochs are optional and
 * default to null.
 */
package com.vallavel.alliance.sys.personalizer

data class PersonalizerSchedule(
    val id: String,
    val name: String,
    val scheduleType: String,
    val personaLookupKey: String,
    val startsAtEpoch: Double? = null,
    val endsAtEpoch: Double? = null
)
