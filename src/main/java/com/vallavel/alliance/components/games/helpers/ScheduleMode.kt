/*
 * Selects whether games are filtered to the persona's team or league, and whether they are grouped
 * by month or week.
 */
package com.vallavel.alliance.components.games.helpers

/**
 * How a game list is filtered and grouped: the persona's team or its league, as one list or in
 * month or week sections (ScheduleHelper.getScheduleMode picks one from the component).
 */
enum class ScheduleMode {
    TEAM,
    TEAM_MONTHS,
    LEAGUE_MONTHS,
    LEAGUE_WEEKS
}
