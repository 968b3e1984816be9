package com.vallavel.alliance.components.games

import com.vallavel.alliance.data.models.content.Game

/**
 * The games of one month (month and year) or one week of a schedule.
 */
data class GamesInSection(
    var month: String? = null,
    var year: String? = null,
    var week: String? = null,
    var games: List<Game> = emptyList()
)
