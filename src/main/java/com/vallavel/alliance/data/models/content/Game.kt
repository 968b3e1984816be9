/*
 * Game is a display model for one game. The companion's box builds it from any of three query
 * result types by copying their shared GameFragment fields, defaulting missing scores to "-" and
 * deriving the final and unplayed flags. setupTransientFields must then be called with the current
 * persona and time to fill in the timing flags, winner flags, home or away value and opponent
 * details. Until that call those fields keep their declared defaults. accessibilityText reads the
 * flags from that call to build a spoken summary.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.GameQuery
import com.vallavel.alliance.content.LeagueGamesQuery
import com.vallavel.alliance.content.TeamGamesQuery
import com.vallavel.alliance.content.fragment.GameFragment
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.ui.util.DateUtil
import timber.log.Timber
import java.util.Date

class Game : IContent {
    override var id: String = ""
    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null
    var leagueGameId: String? = null
    var leagueCode: String? = null
    var leagueStatsId: String? = null
    var teamOneCode: String? = null
    var teamOneId: String? = null
    var teamOneName: String? = null
    /**
     * "-" marks a score that is not known; teamOneScoreInt turns it into 0.
     */
    var teamOneScore: String = "-"
    var teamOneBroadcastChannels: String? = null
    var teamTwoCode: String? = null
    var teamTwoId: String? = null
    var teamTwoName: String? = null
    var teamTwoScore: String = "-"
    var teamTwoBroadcastChannels: String? = null
    var homeTeamCode: String? = null
    var winningTeamCode: String? = null
    var gameType: String? = null
    var clock: String? = null
    var phase: String? = null
    var phaseTranslationKey: String? = null
    var eventId: String? = null
    var startsAtDisplayOverride: String? = null
    var startsAtDisplayOverrideTranslationKey: String? = null
    var statusTranslationKey: String? = null
    var display_status: String? = null
    /**
     * Holds the construction time until box replaces it with the parsed start time.
     */
    var startsAt: Date = Date()
    var season_type: String? = null
    var seasonTypeTranslationKey: String? = null
    var week: String? = null
    var venueName: String? = null
    var venueLocation: String? = null
    var teamOneLogo: String? = null
    var teamTwoLogo: String? = null
    /**
     * This flag and the next are written only by setupTransientFields.
     */
    var isTeamOneWinner: Boolean = false
    var isPersonaTeamWinner: Boolean = false
    var nextGameShownUntil: Date = Date()
    var isNextGame: Boolean = false
    var playedAt: String? = null
    var opponentLogo: String? = null
    var opponentDisplayName: String? = null
    var clientTeamBroadcastChannels: String? = null
    var broadcastChannels: String? = null
    var shouldScrollToGame: Boolean = false
    var sponsorImageUrl: String? = null
    var sponsorContentDescription: String = ""
    /**
     * Always false, so a game is never hidden through IContent.
     */
    override val isHidden: Boolean
        get() = false
    var isBye: Boolean = false
    var isFinal: Boolean = false
    var isUnplayed: Boolean = false
    var isPostponed: Boolean = false
    var isDateTbd: Boolean = false
    var isInProgress: Boolean = false
    var isPast: Boolean = false
    var isUpcoming: Boolean = false

    // region Convenience
    val teamTwoScoreInt: Int
        get() {
            // Any text that is not an integer falls to 0: "-" gives 0, "21" gives 21.
            return try {
                Integer.parseInt(teamTwoScore)
            } catch (e: Exception) {
                0
            }
        }

    val teamOneScoreInt: Int
        get() {
            return try {
                Integer.parseInt(teamOneScore)
            } catch (e: Exception) {
                0
            }
        }

    /**
     * A final game with no winning code counts as a tie.
     */
    val isTie: Boolean
        get() = isFinal && winningTeamCode == null

    /**
     * isTeamOneWinner is only current after setupTransientFields has run.
     */
    fun teamOneDidWin(): Boolean = isFinal && isTeamOneWinner

    fun teamTwoDidWin(): Boolean = isFinal && !isTeamOneWinner

    /**
     * playedAt is null before setupTransientFields, so this stays false until then.
     */
    val isHomeGame: Boolean
        get() = playedAt.equals("Home", ignoreCase = true)

    val displayStatus: String?
        get() = display_status

    val seasonType: String?
        get() = season_type
    // endregion

    fun didPersonaTeamWin(): Boolean = isPersonaTeamWinner

    /**
     * Must run before the timing, winner and opponent fields are read, and again whenever the
     * persona or current time changes, since every derived field is overwritten from these
     * arguments.
     */
    fun setupTransientFields(timeoffset: Int, currentPersona: Persona, currentTime: Date) {
        // Live means started before now, not final and not marked unplayed.
        isInProgress = !isFinal && !isUnplayed && startsAt.before(currentTime)
        isPast = isFinal && startsAt.before(currentTime)
        // A game whose start equals currentTime is neither upcoming nor in progress, and a started
        // unplayed game is none of live, past or upcoming.
        isUpcoming = startsAt.after(currentTime)
        // Kotlin's nullable equals treats two nulls as equal, so this is true when both codes are
        // null.
        isTeamOneWinner = winningTeamCode.equals(teamOneCode, ignoreCase = true)
        isPersonaTeamWinner = personaTeamDidWin(currentPersona)

        // The end of the next-game display window comes from DateUtil, given the start time, the
        // value 10 and the caller's offset.
        nextGameShownUntil = DateUtil.addTimeToDate(startsAt, 10, timeoffset)
        // A persona with no team, or whose team is not the home team, gets "Away".
        var homeOrAway = "Away"
        if (currentPersona.teamCode != null && currentPersona.teamCode.equals(homeTeamCode, ignoreCase = true)) {
            homeOrAway = "Home"
        }

        playedAt = homeOrAway

        // Without a persona team the opponent fields keep whatever they held, which is null on a
        // fresh Game.
        if (currentPersona.teamCode == null) return

        // If the persona team matches neither side, the opponent and channel fields are left
        // unchanged.
        if (currentPersona.teamCode.equals(teamOneCode, ignoreCase = true)) {
            opponentDisplayName = teamTwoName
            opponentLogo = teamTwoLogo
            clientTeamBroadcastChannels = teamOneBroadcastChannels
        } else if (currentPersona.teamCode.equals(teamTwoCode, ignoreCase = true)) {
            opponentDisplayName = teamOneName
            opponentLogo = teamOneLogo
            clientTeamBroadcastChannels = teamTwoBroadcastChannels
        }
    }

    /**
     * True only when the persona has a team code that matches the winning code ignoring case. Any
     * exception is logged and gives false.
     */
    private fun personaTeamDidWin(persona: Persona): Boolean {
        try {
            if (persona.teamCode != null && persona.teamCode.equals(winningTeamCode, ignoreCase = true)) {
                return true
            }
        } catch (e: Exception) {
            Timber.w("Something went wrong accessing team data")
        }
        return false
    }

    /**
     * An image URL that is null or empty means no sponsor, whatever the description holds.
     */
    fun hasSponsor(): Boolean {
        return !sponsorImageUrl.isNullOrEmpty()
    }

    override val accessibilityText: String
        get() {
            val teamOneName: String? = this.teamOneName
            val teamTwoName: String? = this.teamTwoName

            // Null team names are interpolated as the text "null".
            var description = "$teamOneName v $teamTwoName."

            if (this.isInProgress) {
                val teamOneScoreRemote: String? = this.teamOneScore
                val teamTwoScoreRemote: String? = this.teamTwoScore
                description =
                    "The game is currently live and the score is $teamOneScoreRemote to $teamTwoScoreRemote."
            } else if (this.isFinal) {
                val teamOneScoreRemote: String? = this.teamOneScore
                val teamTwoScoreRemote: String? = this.teamTwoScore
                description =
                    "The game ended with a score of $teamOneScoreRemote to $teamTwoScoreRemote."
            } else {
                // Games that are neither live nor final are described by their translated
                // start-time override key.
                description = "${LanguageProvider.getString(this.startsAtDisplayOverrideTranslationKey)}."
            }
            return description
        }

    companion object {
        @JvmStatic
        fun box(pItem: Any?): Game? {
            val item = getFragmentFromItem(pItem) ?: return null

            // Null scores become "-", matching the field defaults.
            val teamOneScore: String? = item.teamOneScore
            val teamTwoScore: String? = item.teamTwoScore

            val game = Game()
            game.id = item.id
            game.eventId = item.eventId
            game.leagueCode = item.leagueCode
            // leagueGameId is the same value as id.
            game.leagueGameId = item.id
            game.leagueStatsId = item.statId
            game.teamOneId = item.teamOneId
            game.teamOneName = item.teamOneName
            game.teamOneScore = teamOneScore ?: "-"
            game.teamTwoId = item.teamTwoId
            game.teamTwoName = item.teamTwoName
            game.teamTwoScore = teamTwoScore ?: "-"
            game.homeTeamCode = item.homeTeamCode
            game.teamOneCode = item.teamOneCode
            game.teamTwoCode = item.teamTwoCode
            game.winningTeamCode = item.winningTeamCode
            game.gameType = item.gameType
            game.clock = item.clock
            game.phase = item.phase
            game.phaseTranslationKey = item.phaseTranslationKey
            game.week = item.week
            game.statusTranslationKey = item.statusTranslationKey
            game.startsAtDisplayOverride = item.startsAtDisplayOverride
            game.startsAtDisplayOverrideTranslationKey = item.startsAtDisplayOverrideTranslationKey
            game.display_status = item.status
            game.season_type = item.seasonType
            game.seasonTypeTranslationKey = item.seasonTypeTranslationKey
            game.venueName = item.venueName
            game.venueLocation = item.venueLocation
            // The ISO 8601 start string is parsed by DateUtil.
            game.startsAt = DateUtil.parseISO8601Date(item.startsAt)
            game.broadcastChannels = item.broadcastChannels
            game.analyticsId = item.analyticsId
            game.analyticsTitle = item.analyticsTitle
            game.analyticsDetail = item.analyticsDetail
            game.teamOneLogo = item.teamOneLogoUrl
            game.teamTwoLogo = item.teamTwoLogoUrl

            // The sponsor, if any, comes from the first decoration item
            game.sponsorContentDescription = ""
            // The sponsor image stays null when there is no sponsor, so hasSponsor stays false.
            val sponsorInfo: GameFragment.Sponsor? = getSponsorInformationForGame(item)
            if (sponsorInfo != null) {
                game.sponsorContentDescription = sponsorInfo.name ?: ""
                game.sponsorImageUrl = sponsorInfo.imageUrl
            }

            game.isDateTbd = item.dateTbd ?: false
            game.isBye = item.isBye ?: false
            // A game flagged both final and unplayed is not final: isFinal true with isUnplayed
            // true gives false.
            game.isFinal = item.isFinal == true && item.isUnplayed != true
            game.isPostponed = item.isPostponed == true
            game.isUnplayed = item.isUnplayed == true
            return game
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): GameFragment? {
            // Each supported query type exposes the same GameFragment, and null or any other type
            // gives null.
            return when (mItem) {
                is GameQuery.GetGame -> mItem.gameFragment
                is LeagueGamesQuery.Item -> mItem.gameFragment
                is TeamGamesQuery.Item -> mItem.gameFragment
                else -> null
            }
        }

        @JvmStatic
        private fun getSponsorInformationForGame(fragment: GameFragment): GameFragment.Sponsor? {
            // A null at any step or an empty item list gives null.
            return fragment.decorations?.items?.firstOrNull()?.sponsor
        }
    }
}
