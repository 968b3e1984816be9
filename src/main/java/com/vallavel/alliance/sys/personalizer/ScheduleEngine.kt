/*
 * Decides whether the schedule with a given id is active at a moment given in epoch seconds, which
 * defaults to the current clock time. The id is looked up in the supplied list, an unknown id
 * yields false with a warning, and each result is logged.
 */
package com.vallavel.alliance.sys.personalizer

/**
 * A utility object responsible for evaluating time profiles.
 */
object ScheduleEngine {

    private val log: PersonalizerLog
        get() = PersonalizerLog

    fun evaluateSchedule(scheduleId: String, schedules: List<PersonalizerSchedule>, now: Double = System.currentTimeMillis() / 1000.0): Boolean {
        // Numeric parsing lets "007" match a schedule whose id is "7"; ids that are not numbers
        // must match exactly.
        val requestedId = scheduleId.toLongOrNull()
        // Compare numerically when both ids are numbers, otherwise as strings
        val schedule = schedules.firstOrNull {
            val candidateId = it.id.toLongOrNull()
            if (requestedId != null && candidateId != null) candidateId == requestedId else it.id == scheduleId
        }
        if (schedule == null) {
            log.w(
                "Schedule '$scheduleId' not found in ${schedules.size} available schedules",
                "schedule_evaluated"
            )
            return false
        }

        // A missing bound leaves that side open, so a schedule with neither bound is active at any
        // time.
        val start = schedule.startsAtEpoch ?: Double.NEGATIVE_INFINITY
        val end = schedule.endsAtEpoch ?: Double.POSITIVE_INFINITY

        // Both ends are inclusive, so a `now` equal to the end is still active.
        val result = now in start..end

        log.d(
            "Schedule '${schedule.name}' ($scheduleId): " +
                    "window=[${schedule.startsAtEpoch ?: "unbounded"}, ${schedule.endsAtEpoch ?: "unbounded"}], " +
                    "now=${String.format("%.0f", now)}, active=$result",
            "schedule_evaluated"
        )

        return result
    }
}
