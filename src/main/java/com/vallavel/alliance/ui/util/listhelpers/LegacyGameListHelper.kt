/*
 * Builds header colour lookup keys, the two-line information text and score colour keys for game
 * list cards. Colour keys are prefixed with the component's lookupKey, or with "team_schedule"
 * when there is no component. The information text joins line one and line two with a newline. A
 * non-empty status translation key replaces line two.
 */
package com.vallavel.alliance.ui.util.listhelpers

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.LocaleProvider
import com.vallavel.alliance.ui.util.DateUtil

import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

object LegacyGameListHelper {

    @JvmStatic
    fun getHeaderBackgroundColorList(component: Component?, game: Game): String {
        // Example: with no component and a game in progress, the result is
        // "team_schedule.next_live_header_background_color".
        val lookupKey = component?.lookupKey ?: "team_schedule"
        return if (game.isInProgress) {
            "$lookupKey.next_live_header_background_color"
        } else {
            "$lookupKey.default_header_background_color"
        }
    }

    @JvmStatic
    fun getHeaderTextColorList(component: Component?, game: Game): String {
        val lookupKey = component?.lookupKey ?: "team_schedule"
        // Unlike the background, the text colour also uses the next_live key for the next game,
        // even when that game has not started.
        return if (game.isInProgress || game.isNextGame) {
            "$lookupKey.next_live_header_text_color"
        } else {
            "$lookupKey.default_header_text_color"
        }
    }


    @JvmStatic
    fun getGameInformationLinesText(component: Component?, game: Game): String {
        // The time is read once and passed to line one and line two, so both judge "started"
        // against the same moment.
        val currentTime = Calendar.getInstance().time
        return if (!game.statusTranslationKey.isNullOrEmpty()) {
            getGameInformationLineOneText(game, currentTime) +
                    "\n" + LanguageProvider.getString(game.statusTranslationKey, false)
        } else {
            getGameInformationLineOneText(game, currentTime) +
                    "\n" + getGameInformationLineTwoText(component, game, currentTime)
        }
    }

    @JvmStatic
    private fun getGameInformationLineOneText(game: Game, currentTime: Date): String {
        // A game that has started but is not final shows its translated displayStatus. Both other
        // branches, a started final game and one not yet started, format startsAt with
        // schedule_game_date_format in the locale of the current language.
        return if (game.startsAt.before(currentTime) && !game.isFinal) {
            LanguageProvider.getString(game.displayStatus, false)
        } else if (game.startsAt.before(currentTime) && game.isFinal) {
            DateUtil.getOutputDateString(game.startsAt, CoreModule.appContext.getString(R.string.schedule_game_date_format), LocaleProvider.languageToLocale(
                LanguageProvider.getCurrentLanguage()
            ))
        } else {
            DateUtil.getOutputDateString(game.startsAt, CoreModule.appContext.getString(R.string.schedule_game_date_format), LocaleProvider.languageToLocale(
                LanguageProvider.getCurrentLanguage()
            ))
        }
    }

    @JvmStatic
    private fun getGameInformationLineTwoText(
        component: Component?, game: Game, currentTime: Date
    ): String {
        // Without a component, games are treated as filtered by team
        val isFilteredByTeam = component?.let { it.getStringConfigurationOrNull("filter_games_by") == "team" } ?: true
        // Line two depends on game state. In progress: translated phase, plus " - " and the clock
        // when a clock is present. Past: translated displayStatus. Otherwise: start time only.
        val stringBuilder = StringBuilder()
        if (game.isInProgress) {
            stringBuilder.append(LanguageProvider.getString(game.phase, false))
            // Example: if the phase translates to "Q2" and the clock is "05:12", the line reads
            // "Q2 - 05:12". With an empty clock it is just "Q2".
            if (!game.clock.isNullOrEmpty()) {
                stringBuilder.append(" - ")
                stringBuilder.append(game.clock)
            }
        } else if (game.isPast) {
            stringBuilder.append(LanguageProvider.getString(game.displayStatus, false))
        } else {
            stringBuilder.append(DateUtil.getOutputDateString(game.startsAt, CoreModule.appContext.getString(R.string.schedule_game_date_format_time_only),
                LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())))
            // The venue from playedAt is appended only for upcoming games when listing by team.
            if (isFilteredByTeam) {
                stringBuilder.append(" - " + LanguageProvider.getString(game.playedAt))
            }
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    fun getGameScoreColor(game: Game, team: Int): String {
        // For final games, team 1 or 2 gets the win colour key if it won, judged from
        // teamOneDidWin. Example: a final game where team one lost gives team 2
        // "game_win_score_color". Non-final games, and any team number other than 1 or 2, fall
        // through. There, a played game gets the lose colour and an unplayed one the win colour.
        return if (game.isFinal && team == 1) {
            if (game.teamOneDidWin()) {
                "game_win_score_color"
            } else {
                "game_lose_score_color"
            }
        } else if (game.isFinal && team == 2) {
            if (game.teamOneDidWin()) {
                "game_lose_score_color"
            } else {
                "game_win_score_color"
            }
        } else if (!game.isUnplayed) {
            "game_lose_score_color"
        } else {
            "game_win_score_color"
        }
    }
}
