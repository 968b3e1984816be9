/*
 * Produces the display values for game list rows: header color lookup keys, score colors, status,
 * date and score strings, accessibility descriptions, and the ticket tap action. Team header
 * colors come from a shared key map. reloadColorLookupMapIfNeeded rebuilds that map when the
 * current persona's lookup key changes, and the team header getters read it, falling back to a
 * default-header key when a slot is missing, so the reload should run before those getters for a
 * new persona. Text comes from LanguageProvider, and dates are formatted by DateUtil in the locale
 * for the current language. Component config strings may hold parameters that ReflectionUtil
 * resolves against the game.
 */
package com.vallavel.alliance.ui.util.listhelpers

import android.content.Context
import androidx.core.content.ContextCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.LocaleProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.util.ContentDescriptionHelper
import com.vallavel.alliance.ui.util.DateUtil
import kotlin.jvm.JvmStatic

/**
 * A singleton, so the color cache and last-seen persona below are shared by every caller in the
 * process.
 */
object GameListHelper {

    /**
     * A map used to retrieve color configs used to highlight list headers upcoming games.
     */
    private val teamColorLookupCache: MutableMap<String, String> = mutableMapOf()
    /**
     * The persona lookup key the cache was last built for; reloadColorLookupMapIfNeeded compares
     * the current persona against it to decide whether to rebuild.
     */
    private var lastSeenPersona: String = ""

    @JvmStatic
    fun getTeamHeaderBackgroundColorList(game: Game): String {
        // Branch order matters: a live game, or the upcoming game marked as next, wins over plain
        // home/away. Example: an upcoming home game that is not the next game skips the first two
        // branches and gets the "homeBg" slot. If the slot was never filled, the default header
        // background key is returned.
        if ((game.isInProgress || (game.isUpcoming && game.isNextGame)) && game.isHomeGame) {
            return teamColorLookupCache.getOrDefault(
                "nextLiveBgHome",
                "team_schedule.default_header_background_color"
            )
        } else if (game.isInProgress || (game.isUpcoming && game.isNextGame)) {
            return teamColorLookupCache.getOrDefault(
                "nextLiveBgAway",
                "team_schedule.default_header_background_color"
            )
        } else if (game.isHomeGame) {
            return teamColorLookupCache.getOrDefault(
                "homeBg",
                "team_schedule.default_header_background_color"
            )
        } else if (!game.isHomeGame) {
            return teamColorLookupCache.getOrDefault(
                "awayBg",
                "team_schedule.default_header_background_color"
            )
        }
        return teamColorLookupCache.getOrDefault(
            "defaultBg",
            "team_schedule.default_header_background_color"
        )
    }

    @JvmStatic
    fun getTeamHeaderTextColorList(game: Game): String {
        // Same selection as the background getter, but it reads the text-color slots, so header
        // text and background always come from the same case.
        if ((game.isInProgress || (game.isUpcoming && game.isNextGame)) && game.isHomeGame) {
            return teamColorLookupCache.getOrDefault(
                "nextLiveTextHome",
                "team_schedule.default_header_text_color"
            )
        } else if (game.isInProgress || (game.isUpcoming && game.isNextGame)) {
            return teamColorLookupCache.getOrDefault(
                "nextLiveTextAway",
                "team_schedule.default_header_text_color"
            )
        } else if (game.isHomeGame) {
            return teamColorLookupCache.getOrDefault(
                "homeText",
                "team_schedule.default_header_text_color"
            )
        } else if (!game.isHomeGame) {
            return teamColorLookupCache.getOrDefault(
                "awayText",
                "team_schedule.default_header_text_color"
            )
        }
        return teamColorLookupCache.getOrDefault(
            "defaultText",
            "team_schedule.default_header_text_color"
        )
    }

    @JvmStatic
    fun getLeagueHeaderBackgroundColorList(game: Game): String {
        // League headers ignore home/away and the next-game flag; only an in-progress game gets
        // the next/live key, so even the next upcoming game uses the default key.
        return if (game.isInProgress) {
            "league_schedule.next_live_header_background_color"
        } else {
            "league_schedule.default_header_background_color"
        }
    }

    @JvmStatic
    fun getLeagueHeaderTextColorList(game: Game): String {
        return if (game.isInProgress) {
            "league_schedule.next_live_header_text_color"
        } else {
            "league_schedule.default_header_text_color"
        }
    }

    @JvmStatic
    fun getScoreTextColorList(context: Context, game: Game, position: Int): Int {
        if (game.isFinal) {
            if (game.isTie) {
                return ContextCompat.getColor(context, R.color.game_win_score_color)
            } else if (position == 0 && game.teamOneDidWin()) {
                return ContextCompat.getColor(context, R.color.game_win_score_color)
            } else if (position == 0 && game.teamTwoDidWin()) {
                return ContextCompat.getColor(context, R.color.game_lose_score_color)
            } else if (position == 1 && game.teamOneDidWin()) {
                return ContextCompat.getColor(context, R.color.game_lose_score_color)
            } else if (position == 1 && game.teamTwoDidWin()) {
                return ContextCompat.getColor(context, R.color.game_win_score_color)
            }
            return ContextCompat.getColor(context, R.color.game_win_score_color)
        }

        return ContextCompat.getColor(context, R.color.game_win_score_color)
    }

    @JvmStatic
    fun getWinOrLossString(game: Game): String {
        // Tie is checked before the persona-team win, so a tie never reads as "W". Games that are
        // not final give an empty string.
        return if (game.isFinal) {
            when {
                game.isTie -> "T"
                game.didPersonaTeamWin() -> "W"
                else -> "L"
            }
        } else ""
    }

    @JvmStatic
    fun getCombinedScoreStringOrTime(game: Game): String {
        // Unplayed is checked first, so its translated status wins even over bye. In-progress and
        // past games show team one's score first, such as "3 - 1". Only the remaining cases,
        // upcoming games, show a start time.
        if (game.isUnplayed) {
            return LanguageProvider.getString(game.statusTranslationKey, false)
        } else if (game.isBye) {
            return LanguageProvider.getString(R.string.bye_week, false)
        } else if (game.isInProgress || game.isPast) {
            return "${game.teamOneScore} - ${game.teamTwoScore}"
        } else {
            return getGameTime(game)
        }
    }

    /**
     * Precedence: the translated override key, then the raw override text, then the start time in
     * the time-only format. If the override key has no translation, the raw override is tried
     * next.
     */
    private fun getGameTime(game: Game): String {
        if (game.startsAtDisplayOverrideTranslationKey != null) {
            val translatedOverride =
                LanguageProvider.getString(game.startsAtDisplayOverrideTranslationKey!!)
            if (translatedOverride != null) {
                return translatedOverride
            }
        }

        if (game.startsAtDisplayOverride != null) {
            game.startsAtDisplayOverride?.let {
                return it
            }
        }

        // The time-only pattern is looked up by resource name through ResourceProvider.
        return DateUtil.getOutputDateString(
            game.startsAt,
            ResourceProvider.getStringNotNull("schedule_game_date_format_time_only"),
            LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())
        )
    }

    @JvmStatic
    fun getSmallDateString(component: Component?, game: Game): String {
        // A TBD date yields an empty string before any formatting is done.
        if (game.isDateTbd) {
            return ""
        }

        val dateString = StringBuilder()

        // Only a non-null component with show_location_label set uses the home/away short format
        // and adds a space plus the localized Home or Away word. A null component, as passed by
        // the league helpers, always gets the plain short date.
        if (component != null && component.getBooleanConfiguration("show_location_label")) {
            dateString.append(
                DateUtil.getOutputDateString(
                    game.startsAt,
                    CoreModule.appContext.getString(R.string.schedule_game_home_away_date_format_short),
                    LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())
                )
            )
            dateString.append(" ")
            dateString.append(if (game.isHomeGame) LanguageProvider.getString(R.string.home) else LanguageProvider.getString(R.string.away))
        } else {
            dateString.append(
                DateUtil.getOutputDateString(
                    game.startsAt,
                    CoreModule.appContext.getString(R.string.schedule_game_date_format_short),
                    LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())
                )
            )
        }

        return dateString.toString()
    }

    /**
     * A fixed pattern handed to DateUtil with the current locale; unlike the short formats, it is
     * not read from resources.
     */
    private val gameDateLongOutputString = "E MMM dd"

    @JvmStatic
    fun getLongDateString(game: Game): String {
        // Unplayed games show their translated status instead of a date, and the content
        // descriptions inherit this.
        if (game.isUnplayed) {
            return LanguageProvider.getString(game.statusTranslationKey, false)
        }
        return DateUtil.getOutputDateString(
            game.startsAt,
            gameDateLongOutputString,
            LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())
        )
    }

    @JvmStatic
    fun getSecondaryLabel(component: Component?, game: Game): String {
        if (component != null) {
            val labelFormat = component.getStringConfigurationOrNull("secondary_label")
            labelFormat?.let {
                // simpleName is null for anonymous classes, which is why "Game" is the fallback
                // alias.
                val gameTypeAlias = game::class.simpleName ?: "Game"
                ReflectionUtil.resolveParametersInString(
                    it,
                    mutableMapOf(gameTypeAlias.lowercase() to game)
                )
                    ?.let { return it }
            }
        }
        return ""
    }

    @JvmStatic
    fun getSideDisplayString(component: Component?, game: Game): String {
        // Past-tense wording applies to every component except team_schedule, and also when no
        // component is given.
        val pastTense = !(component != null && component.lookupKey == "team_schedule")

        return when {
            // Live is checked first, so an in-progress game never reaches the final or label
            // branches.
            game.isInProgress -> LanguageProvider.getString("live", true)
            game.isFinal -> {
                // Outside team_schedule, final games always read as the translated "f_inal" key.
                if (pastTense) {
                    return LanguageProvider.getString("f_inal", true)
                } else {
                    // For team_schedule, a resolved post_game_label returns from the whole
                    // function through the inline let; a missing template or a null resolution
                    // falls through to the "f_inal" text.
                    component?.getStringConfigurationOrNull("post_game_label")?.let {
                        val gameTypeAlias = game::class.simpleName ?: "Game"
                        ReflectionUtil.resolveParametersInString(
                            it,
                            mutableMapOf(gameTypeAlias.lowercase() to game)
                        )
                            ?.let { return it }
                    }
                    LanguageProvider.getString("f_inal", true)
                }
            }
            else -> {
                // Upcoming games use the component's label template when it resolves; otherwise
                // they use the translated playedAt value.
                component?.getStringConfigurationOrNull("label")?.let {
                    val gameTypeAlias = game::class.simpleName ?: "Game"
                    ReflectionUtil.resolveParametersInString(
                        it,
                        mutableMapOf(gameTypeAlias.lowercase() to game)
                    )
                        ?.let { return it }
                }

                LanguageProvider.getString(game.playedAt, true)
            }
        }
    }

    @JvmStatic
    fun getGameWinLossColor(component: Component?, game: Game): String {
        // Persona win is checked before tie, and any other outcome, including a game that is not
        // final, returns the third fixed color string.
        if (game.isPersonaTeamWinner) {
            return "#00B300"
        } else if (game.isTie) {
            return "#DE000000"
        }
        return "#CC0000"
    }

    @JvmStatic
    fun getLeagueGameDateString(game: Game): String {
        // The date is built with a null component, so it never carries the home/away word;
        // channels are joined after a middle-dot separator only when present.
        return if (game.broadcastChannels.isNullOrEmpty()) {
            "${getSmallDateString(null, game)}"
        } else {
            "${getSmallDateString(null, game)} \u00B7 ${game.broadcastChannels}"
        }
    }

    @JvmStatic
    fun getLeagueGameStatusString(game: Game): String {
        val status = StringBuilder()
        if (game.isUnplayed) {
            status.append(LanguageProvider.getString(game.statusTranslationKey, false))
        } else if (game.isInProgress) {
            // The phase translation key is preferred when non-empty; otherwise the raw phase is
            // passed to LanguageProvider.
            val phaseString = if (game.phaseTranslationKey.isNullOrEmpty()) {
                game.phase
            } else {
                game.phaseTranslationKey
            }
            status.append(LanguageProvider.getString(phaseString, false))

            if (!game.clock.isNullOrEmpty()) {
                // The middle-dot separator is added only when there is a phase before the clock.
                // Example: phase "Q3" and clock "5:00" give the translated phase, then " · 5:00";
                // with no phase only "5:00" is added.
                if (!phaseString.isNullOrEmpty()) {
                    status.append(" \u00B7 ")
                }
                status.append(game.clock)
            }
        } else if (game.isPast) {
            status.append(LanguageProvider.getString(game.statusTranslationKey, false))
        } else {
            status.append(getGameTime(game))
        }

        return status.toString()
    }

    @JvmStatic
    fun getGameContentDescription(component: Component?, game: Game): String {
        val contentDescription = StringBuilder()

        if (game.isUnplayed) {
            // getLongDateString also returns the status text for unplayed games, so the status may
            // be spoken twice here.
            contentDescription.append("${LanguageProvider.getString(game.playedAt)}. ${LanguageProvider.getString(R.string.verses)} ${game.opponentDisplayName}.")
            contentDescription.append("${getLongDateString(game)}. ${LanguageProvider.getString(game.statusTranslationKey)}.")
        } else if (game.isFinal) {
            contentDescription.append("${getSideDisplayString(component, game)}. ${
                getSmallDateString(
                    component,
                    game
                )
            }. ")
            // The outcome word follows the same persona-win-then-tie order as getWinOrLossString.
            if (game.isPersonaTeamWinner) {
                contentDescription.append("${LanguageProvider.getString(R.string.win)}. ")
            } else if (game.isTie) {
                contentDescription.append("${LanguageProvider.getString(R.string.tie)}. ")
            } else {
                contentDescription.append("${LanguageProvider.getString(R.string.loss)}. ")
            }
            contentDescription.append(
                getGameScoreContentDescription(
                    game,
                    LanguageProvider.getString(R.string.final_score)
                )
            )
        } else if (game.isInProgress) {
            contentDescription.append("${LanguageProvider.getString(R.string.live_now)} ${getGameScoreContentDescription(game, LanguageProvider.getString(R.string.scores))}")
        } else {
            contentDescription.append("${LanguageProvider.getString(game.playedAt)}. ${LanguageProvider.getString(R.string.verses)} ${game.opponentDisplayName}.")
            // The long date is followed by " at " and the time-only format, so upcoming games read
            // as a date and time even when getGameTime would have chosen an override.
            contentDescription.append("${getLongDateString(game)} at ")
            contentDescription.append(
                DateUtil.getOutputDateString(
                    game.startsAt,
                    ResourceProvider.getStringNotNull("schedule_game_date_format_time_only"),
                    LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())
                )
            )
        }

        // Broadcast channels are announced only before a game is final, using the client-team
        // channel list rather than the league list.
        if (!game.isFinal) {
            if (!game.clientTeamBroadcastChannels.isNullOrEmpty()) {
                contentDescription.append("${LanguageProvider.getString(R.string.on)}: ${game.clientTeamBroadcastChannels}.")
            }
        }

        // The sponsor text is added only when there is both a sponsor image URL and a non-empty
        // description.
        if (game.sponsorImageUrl != null && game.sponsorContentDescription.isNotEmpty()) {
            contentDescription.append("${game.sponsorContentDescription}.")
        }

        // The trait wrapping is applied once to the whole string, after every section has been
        // appended.
        return ContentDescriptionHelper.getTraitedLabel(
            contentDescription.toString(),
            ContentDescriptionHelper.ADATrait.BUTTON
        )
    }

    @JvmStatic
    fun getLeagueContentDescription(component: Component?, game: Game): String {
        val contentDescription = StringBuilder()

        if (game.isFinal) {
            contentDescription.append("${getSideDisplayString(component, game)}. ${
                getSmallDateString(
                    component,
                    game
                )
            }. ")
            contentDescription.append(
                getGameScoreContentDescription(
                    game,
                    LanguageProvider.getString(R.string.final_score)
                )
            )
        } else if (game.isInProgress) {
            contentDescription.append("${LanguageProvider.getString(R.string.live_now)}.")
            // Reads as the clock, the translated "left in the" phrase, then the raw phase, with no
            // translation of the phase itself.
            contentDescription.append("${game.clock} ${LanguageProvider.getString(R.string.left_in_the)} ${game.phase}.")
            contentDescription.append(
                getGameScoreContentDescription(
                    game,
                    LanguageProvider.getString(R.string.scores)
                )
            )
        } else {
            contentDescription.append("${LanguageProvider.getString(game.playedAt)}.")
            contentDescription.append("${getLongDateString(game)} at ")
            contentDescription.append(
                "${
                    DateUtil.getOutputDateString(
                        game.startsAt,
                        ResourceProvider.getStringNotNull("schedule_game_date_format_time_only"),
                        LocaleProvider.languageToLocale(LanguageProvider.getCurrentLanguage())
                    )
                }."
            )
        }

        if (!game.isFinal) {
            if (!game.broadcastChannels.isNullOrEmpty()) {
                contentDescription.append("${LanguageProvider.getString(R.string.on)}: ${game.broadcastChannels}.")
            }
        }

        if (game.sponsorImageUrl != null && game.sponsorContentDescription.isNotEmpty()) {
            contentDescription.append("${game.sponsorContentDescription}. ")
        }

        return ContentDescriptionHelper.getTraitedLabel(
            contentDescription.toString(),
            ContentDescriptionHelper.ADATrait.BUTTON
        )
    }

    /**
     * Format example with initialText "Final score": "Final score. TeamA 3. TeamB 1. ". Team one
     * always comes first, matching getCombinedScoreStringOrTime.
     */
    private fun getGameScoreContentDescription(game: Game, initialText: String = ""): String {
        val contentDescription = StringBuilder()
        contentDescription.append("$initialText. ")
        contentDescription.append("${game.teamOneName} ${game.teamOneScore}. ")
        contentDescription.append("${game.teamTwoName} ${game.teamTwoScore}. ")
        return contentDescription.toString()
    }


    @JvmStatic
    fun getGameChannelLayoutWidth(item: Game): Int {
        return if (item.hasSponsor()) {
            R.dimen.list_item_game_channels_length_sponsor
        } else {
            R.dimen.db_match
        }
    }

    @JvmStatic
    fun handleTicketsClick(context: Context?, component: Component?, game: Game) {
        // Nothing happens unless GameListStateHelper allows tickets for this game and the
        // component has an on_tap_ticket_deeplink template. Unlike the label templates, the game
        // is always bound under "game", not under its class-name alias.
        if (GameListStateHelper.isBuyTicketsEnabled(game)) {
            component?.getStringConfigurationOrNull("on_tap_ticket_deeplink")?.let {
                PackageUtils.safeLaunchUrl(
                    context,
                    ReflectionUtil.resolveParametersInString(it, mutableMapOf("game" to game))
                )
            }
        }
    }

    /**
     * Rebuilds the team color key cache when the current persona has changed.
     */
    @JvmStatic
    fun reloadColorLookupMapIfNeeded() {
        // When the persona has not changed this is a no-op, so the cache survives repeated calls.
        // The key is stored before rebuilding.
        if (lastSeenPersona != AppPersonaProvider.currentPersona.lookupKey) {
            lastSeenPersona = AppPersonaProvider.currentPersona.lookupKey
            // Clearing first keeps slots from the previous persona from surviving when the new
            // component fills fewer slots.
            teamColorLookupCache.clear()
            val component = AppPersonaProvider.currentPersona.component("team_schedule")
            // Without a team_schedule component, all ten slots get fixed team_schedule paths, and
            // the home and away next/live slots share the same keys.
            if (component == null) {
                teamColorLookupCache["nextLiveBgHome"] =
                    "team_schedule.next_live_header_background_color"
                teamColorLookupCache["nextLiveTextHome"] =
                    "team_schedule.next_live_header_text_color"
                teamColorLookupCache["nextLiveBgAway"] =
                    "team_schedule.next_live_header_background_color"
                teamColorLookupCache["nextLiveTextAway"] = "team_schedule.next_live_header_text_color"
                teamColorLookupCache["defaultBg"] =
                    "team_schedule.default_header_background_color"
                teamColorLookupCache["defaultText"] =
                    "team_schedule.default_header_text_color"
                teamColorLookupCache["homeBg"] =
                    "team_schedule.label_home_background_color"
                teamColorLookupCache["homeText"] =
                    "team_schedule.label_home_text_color"
                teamColorLookupCache["awayBg"] =
                    "team_schedule.label_away_background_color"
                teamColorLookupCache["awayText"] =
                    "team_schedule.label_away_text_color"
                // Returning here skips the component-driven setup below, which would need a
                // non-null component.
                return
            }

            /**
             * Base home/away color keys; when the component doesn't define the color, they fall back to the
             * default_header colors.
             */
            setColorKeyForLookup(
                component,
                "homeBg",
                "label_home_background_color",
                fallbackLookup = "team_schedule.default_header_background_color"
            )
            setColorKeyForLookup(
                component,
                "homeText",
                "label_home_text_color",
                fallbackLookup = "team_schedule.default_header_text_color"
            )
            setColorKeyForLookup(
                component,
                "awayBg",
                "label_away_background_color",
                fallbackLookup = "team_schedule.default_header_background_color"
            )
            setColorKeyForLookup(
                component,
                "awayText",
                "label_away_text_color",
                fallbackLookup = "team_schedule.default_header_text_color"
            )

            /**
             * Next/live color keys: if the component doesn't define the color, fall back to the label colors
             * and then to the default_header colors.
             */
            setColorKeyForLookup(
                component,
                "nextLiveBgHome",
                "next_live_header_background_color",
                "label_home_background_color",
                "team_schedule.default_header_background_color"
            )
            setColorKeyForLookup(
                component,
                "nextLiveTextHome",
                "next_live_header_text_color",
                "label_home_text_color",
                "team_schedule.default_header_text_color"
            )
            setColorKeyForLookup(
                component,
                "nextLiveBgAway",
                "next_live_header_background_color",
                "label_away_background_color",
                "team_schedule.default_header_background_color"
            )
            setColorKeyForLookup(
                component,
                "nextLiveTextAway",
                "next_live_header_text_color",
                "label_away_text_color",
                "team_schedule.default_header_text_color"
            )
            // The default slots resolve to the component's own default header keys when defined,
            // else to the team_schedule defaults.
            setColorKeyForLookup(
                component,
                "defaultBg",
                "default_header_background_color",
                fallbackLookup = "team_schedule.default_header_background_color"
            )
            setColorKeyForLookup(
                component,
                "defaultText",
                "default_header_text_color",
                fallbackLookup = "team_schedule.default_header_text_color"
            )
        }
    }

    private fun setColorKeyForLookup(
        component: Component,
        mapKey: String,
        checkLookup: String,
        secondLookup: String? = null,
        fallbackLookup: String? = null
    ) {
        // Stores the first lookup path that exists: the component's checkLookup, then its
        // secondLookup, then the literal fallback. Paths use the component's lookupKey as prefix.
        // Example: a component lacking next_live_header_background_color but having
        // label_home_background_color maps nextLiveBgHome to
        // "<lookupKey>.label_home_background_color". Only presence is checked; the color value
        // itself is not read. If nothing matches and there is no fallback, the slot stays unset
        // and the getters use their defaults.
        if (component.getStringConfigurationOrNull(checkLookup) != null) {
            teamColorLookupCache[mapKey] = "${component.lookupKey}.${checkLookup}"
        } else if (secondLookup != null && component.getStringConfigurationOrNull(secondLookup) != null) {
            teamColorLookupCache[mapKey] = "${component.lookupKey}.${secondLookup}"
        } else if (fallbackLookup != null) {
            teamColorLookupCache[mapKey] = fallbackLookup
        }
    }
}
