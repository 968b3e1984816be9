/*
 * Names the two game lists a GameListingFragment can show.
 */
package com.vallavel.alliance.components.games

/**
 * Which game list GameListingFragment shows: the team schedule or the league scores.
 */
enum class ScheduleType {
    SCHEDULE,
    LEAGUESCORES
}
