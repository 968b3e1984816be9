/*
 * Stateless helpers that turn a flat list of Game objects into what schedule screens show: the
 * mode chosen from component configuration, next-game flags, a pinned header section, month or
 * week sections, week tabs and a day-grouped list of headers and games. setNextGame changes the
 * games it is given by setting isNextGame and shouldScrollToGame. getHeaderGame reads isNextGame,
 * so setNextGame must run first on the same games for a pinned header to appear. Results depend on
 * list order: setNextGame takes the first qualifying game, and computeResultItemsByDay starts a
 * new header whenever consecutive games fall on different days.
 */
package com.vallavel.alliance.components.games.util

import com.vallavel.alliance.components.games.GamesInSection
import com.vallavel.alliance.components.games.helpers.ScheduleMode
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.extras.Header
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.LocaleProvider
import com.vallavel.alliance.sys.util.CalendarUtils
import com.vallavel.alliance.ui.util.DateUtil
import com.vallavel.alliance.ui.util.isInFuture
import java.util.Calendar
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone

object ScheduleHelper {
    /**
     * A missing filter means team, and an unrecognised filter also falls back to TEAM. For
     * example, filter league with no tab gives LEAGUE_MONTHS, while filter team with tab week
     * gives TEAM because week tabs exist only for league.
     */
    fun getScheduleMode(component: Component): ScheduleMode {
        val filter = component.getStringConfigurationOrNull("filter_games_by") ?: "team"
        val tab = component.getStringConfigurationOrNull("tab_by")
        return when {
            filter == "team" -> when {
                tab == "month" -> {
                    ScheduleMode.TEAM_MONTHS
                }
                else -> {
                    ScheduleMode.TEAM
                }
            }
            filter == "league" -> when {
                tab == "month" -> {
                    ScheduleMode.LEAGUE_MONTHS
                }
                tab == "week" -> {
                    ScheduleMode.LEAGUE_WEEKS
                }
                else -> {
                    ScheduleMode.LEAGUE_MONTHS
                }
            }
            else -> {
                ScheduleMode.TEAM
            }
        }
    }

    /**
     * Does nothing unless key_game_handling is configured. It only ever sets flags to true and
     * never resets them on other games, so repeated calls can leave several games flagged.
     */
    fun setNextGame(component: Component?, viewGames: List<Game>) {
        component?.apply {
            val keyGameHandling = getStringConfigurationOrNull("key_game_handling")
            if (keyGameHandling != null) {
                var nextGame: Game?
                // First, get a list of all games that may still be shown as the next game
                val futureGames = viewGames.filter { game ->
                    isInFuture(game.nextGameShownUntil)
                }
                // Get the game that is in the future and is the next one to show,
                // or a completed game to show
                if (futureGames.isNotEmpty()) {
                    // futureGames keeps list order, so this is the earliest game only when
                    // viewGames is sorted by start time.
                    nextGame = futureGames.first()
                    nextGame.isNextGame = true
                } else {
                    // With no future game, the last game is marked as next only if the persona's
                    // team won. It is still chosen as the scroll target either way.
                    nextGame = viewGames.lastOrNull()
                    if (nextGame?.didPersonaTeamWin() == true) {
                        nextGame.isNextGame = true
                    }
                }
                // scroll_to_game marks the chosen game for scrolling even when isNextGame stayed
                // false. pin_to_top is handled separately by getHeaderGame.
                if (keyGameHandling == "scroll_to_game") {
                    nextGame?.shouldScrollToGame = true
                }
            }
        }
    }

    /**
     * Games without a translation key are dropped, and each key appears once in first-seen order.
     */
    fun getSeasonTypes(viewGames: List<Game>): List<String> {
        return viewGames.mapNotNull { game -> game.seasonTypeTranslationKey }.distinct()
    }

    /**
     * The format comes from a string resource and the locale from the app's current language
     * rather than the device default.
     */
    fun getDateForHeader(date: Date): String {
        val dateFormat: String = CoreModule.appContext.getString(R.string.schedule_game_date_format)
        return DateUtil.getOutputDateString(date, dateFormat, LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage()))
    }

    /**
     * Returns either an empty list or exactly two items: a Header followed by the game flagged
     * isNextGame. Only pin_to_top produces output. The title is chosen in priority order of live,
     * final, persona win and otherwise next up. Configured text is uppercased, and the localized
     * string is used when no text is configured.
     */
    fun getHeaderGame(component: Component?, viewGames: List<Game>): List<Any> {
        val headerGame: MutableList<Any> = LinkedList()

        component?.apply {
            getStringConfigurationOrNull("key_game_handling")?.also { keyGameHandling ->
                when {
                    keyGameHandling == "pin_to_top" -> {
                        val nextGame = viewGames.firstOrNull { game -> game.isNextGame }
                        nextGame?.let {
                            if (it.isInProgress) {
                                val header = Header(
                                    title = getStringConfigurationOrNull("live_game_text")?.let { it?.uppercase() }
                                        ?: LanguageProvider.getString(
                                            R.string.live_game, true
                                        ), "schedule_group_header_text_color", "schedule_group_header_background_color"
                                )
                                headerGame.add(header)
                            } else if (it.isFinal) {
                                val header = Header(
                                    title = getStringConfigurationOrNull("last_game_text")?.let { it?.uppercase() }
                                        ?: LanguageProvider.getString(
                                            R.string.last_game, true
                                        ), "schedule_group_header_text_color", "schedule_group_header_background_color"
                                )
                                headerGame.add(header)
                            }
                            else if(it.didPersonaTeamWin()) {
                                val header = Header(
                                    title = LanguageProvider.getString(R.string.last_game, true),
                                    "schedule_group_header_text_color", "schedule_group_header_background_color"
                                )
                                headerGame.add(header)
                            } else {
                                val header = Header(
                                    title = getStringConfigurationOrNull("next_up_text")?.let { it?.uppercase() }
                                        ?: LanguageProvider.getString(
                                            R.string.next_game, true
                                        ), "schedule_group_header_text_color", "schedule_group_header_background_color"
                                )
                                headerGame.add(header)
                            }
                            headerGame.add(it)
                        }
                    }
                }
            }
        }
        return headerGame
    }

    /**
     * Month and year are compared as the values CalendarUtils returns, so the arguments must be in
     * the same form to match. With null viewGames, games keeps its default. Otherwise every
     * matching game is kept in list order.
     */
    fun getGameSectionForMonth(viewGames: List<Game>?, currentMonth: String?, currentYear: String?): GamesInSection {
        val currentSection = GamesInSection(month = currentMonth, year = currentYear)
        viewGames?.apply {
            val gamesInCurrMonth: MutableList<Game> = mutableListOf()
            for (game in viewGames) {
                val gameMonth = CalendarUtils.getDateField(game.startsAt, type= Calendar.MONTH)
                val gameYear = CalendarUtils.getDateField(game.startsAt, type= Calendar.YEAR)
                if (gameMonth == currentSection.month && gameYear == currentSection.year) {
                    gamesInCurrMonth.add(game)
                }
            }
            currentSection.games = gamesInCurrMonth
        }
        return currentSection
    }

    /**
     * Matching uses plain equality, so a null currentWeek collects the games whose week is null.
     * With null viewGames, games keeps its default.
     */
    fun getGameSectionForWeek(viewGames: List<Game>?, currentWeek: String?): GamesInSection {
        val currentSection = GamesInSection(week = currentWeek)
        viewGames?.apply {
            val gamesInCurrWeek: MutableList<Game> = mutableListOf()
            for (game in viewGames) {
                if (game.week == currentSection.week) {
                    gamesInCurrWeek.add(game)
                }
            }
            currentSection.games = gamesInCurrWeek
        }
        return currentSection
    }

    /**
     * Each distinct week becomes a triple of the week, an empty string and its zero-based
     * position. For example, weeks W1, W1, W2 give (W1, "", 0) and (W2, "", 1).
     */
    fun getWeeksList(viewGames: List<Game>): List<Triple<String, String, String>> {
        val weekMap = viewGames.mapNotNull { game -> game.week }.distinct()
        return weekMap.mapIndexed {index, week ->
            Triple(week, "", index.toString())
        }
    }

    /**
     * Builds a flat list with a date Header before the first game of each calendar day in the
     * default time zone. For example, games at 10:00 and 19:00 on one day and one game on the next
     * day give Header, game, game, Header, game. Comparing both day of year and year keeps the
     * same day in different years apart. Because only the previous game is compared, an unsorted
     * list can repeat a day's header.
     */
    fun computeResultItemsByDay(viewGames: List<Game>): List<Any> {
        val resultItems = LinkedList<Any>()
        val calCur: Calendar = Calendar.getInstance(TimeZone.getDefault())
        val calPrev: Calendar = Calendar.getInstance(TimeZone.getDefault())
        if (viewGames.isNotEmpty()) {
            // Set the first date
            calCur.time = viewGames.first().startsAt
            // Add the first header
            val headerString = getDateForHeader(viewGames.first().startsAt)
            val header = Header(headerString.uppercase(Locale.getDefault()), "schedule_group_header_text_color", "schedule_group_header_background_color")
            resultItems.add(header)
        }
        // The first game always matches calCur, so it never receives a second header.
        for (game: Game in viewGames) {
            calPrev.time = game.startsAt
            // if same day then don't add a new header
            if (calCur.get(Calendar.DAY_OF_YEAR) != calPrev.get(Calendar.DAY_OF_YEAR) || calCur.get(Calendar.YEAR) != calPrev.get(Calendar.YEAR)) {
                val headerString = getDateForHeader(game.startsAt)
                val header = Header(headerString.uppercase(Locale.getDefault()), "schedule_group_header_text_color", "schedule_group_header_background_color")
                resultItems.add(header)
                // Compute current date. This sets calCur to the new date
                calCur.time = game.startsAt
            }
            // Add current item
            resultItems.add(game)
        }
        return resultItems
    }
}
