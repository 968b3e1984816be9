/*
 * Builds a Player from a player query result. box accepts either a single-player result or a list
 * item, takes the PlayerFragment they share, and copies its fields onto a new Player. Along the
 * way it derives a numeric jersey, a display name and an accessibility label marked as a button.
 * That label reuses getQuickStat, which shows height in feet and inches followed by the weight.
 * Localized text comes from LanguageProvider.
 */
package com.vallavel.alliance.data.models.content

import com.vallavel.alliance.content.PlayerQuery
import com.vallavel.alliance.content.PlayersQuery
import com.vallavel.alliance.content.fragment.PlayerFragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.models.interfaces.Trackable
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.ui.util.ContentDescriptionHelper

/**
 * Fields are mutable and are filled by box. A Player built directly keeps an empty id, empty
 * accessibility text, null strings and a jersey of 0.
 */
class Player : Trackable, IContent {
    override var id = ""

    /**
     * Players are never reported as hidden, whatever their fields hold.
     */
    override val isHidden: Boolean
        get() = false

    override var accessibilityText = ""
        /**
         * Only code inside Player can set this, which box does in its apply block.
         */
        private set

    override var analyticsId: String? = null
    override var analyticsTitle: String? = null
    override var analyticsDetail: String? = null
    var leagueCode: String? = null
    var seasonCode: String? = null
    var leagueTeamCode: String? = null
    var leagueStatsId: String? = null
    var leaguePlayerId: String? = null
    var displayName: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var jerseyNumber: String? = null
    /**
     * Numeric form of jerseyNumber that box fills in, with 10000 as the fallback. A Player built
     * directly keeps 0.
     */
    var jersey: Int = 0
    var height: String? = null
    var weight: String? = null
    var fieldPosition: String? = null
    var fieldPositionAbbreviation: String? = null
    /**
     * Looks up fieldPositionAbbreviation as a LanguageProvider key. If that lookup throws
     * NullPointerException, the raw key is returned instead.
     */
    val localizedFieldPositionAbbreviation: String?
        get() {
            try {
                return LanguageProvider.getString(fieldPositionAbbreviation, true)
            } catch (e: NullPointerException) {
                return fieldPositionAbbreviation
            }
        }
    var url: String? = null
    var deeplinkUrl: String? = null
    var imageUrl: String? = null
    var groupByKey: String? = null

    companion object {
        @JvmStatic
        fun box(pItem: Any?): Player? {
            val fragmentFromItem = getFragmentFromItem(pItem)
            return if (fragmentFromItem != null) {
                Player().apply {
                    id = fragmentFromItem.id
                    leagueCode = fragmentFromItem.leagueCode
                    leagueTeamCode = fragmentFromItem.teamCode
                    leagueStatsId = fragmentFromItem.statId
                    // The fragment id fills both id and leaguePlayerId.
                    leaguePlayerId = fragmentFromItem.id
                    firstName = fragmentFromItem.firstName
                    lastName = fragmentFromItem.lastName
                    jerseyNumber = fragmentFromItem.jerseyNumber
                    // Height and weight are converted with toString and null stays null, so
                    // getQuickStat later leaves them out.
                    height = fragmentFromItem.height?.toString()
                    weight = fragmentFromItem.weight?.toString()
                    fieldPosition = fragmentFromItem.fieldPosition
                    fieldPositionAbbreviation = fragmentFromItem.fieldPositionAbbreviationTranslationKey
                    imageUrl = fragmentFromItem.imageUrl
                    url = fragmentFromItem.webUrl
                    groupByKey = fragmentFromItem.groupBy

                    analyticsId = fragmentFromItem.analyticsId
                    analyticsTitle = fragmentFromItem.analyticsTitle
                    analyticsDetail = fragmentFromItem.analyticsDetail
                    // This must run after the fields above are assigned, because
                    // generateAccessibilityText reads the jersey number, names, position, height
                    // and weight from this Player.
                    accessibilityText =
                            ContentDescriptionHelper.getTraitedLabel(generateAccessibilityText(this), ContentDescriptionHelper.ADATrait.BUTTON)
                    // 10000 when the jersey number is missing or not numeric
                    jersey = try {
                        jerseyNumber?.toInt() ?: 10000
                    } catch (e: NumberFormatException) {
                        10000
                    }

                    // For firstName "Ana" and lastName "Ruiz" this gives "Ana Ruiz", and with only
                    // "Ana" it gives "Ana". In every other case it takes lastName as is, even when
                    // that is null or empty.
                    displayName = when {
                        !fragmentFromItem.firstName.isNullOrEmpty() && !fragmentFromItem.lastName.isNullOrEmpty() -> "${fragmentFromItem.firstName} ${fragmentFromItem.lastName}"
                        !fragmentFromItem.firstName.isNullOrEmpty() -> fragmentFromItem.firstName
                        else -> fragmentFromItem.lastName
                    }
                }
            } else null
        }

        @JvmStatic
        private fun getFragmentFromItem(mItem: Any?): PlayerFragment? {
            return if (mItem is PlayerQuery.GetPlayer) {
                mItem.playerFragment
            } else if (mItem is PlayersQuery.Item) {
                mItem.playerFragment
            } else null
        }

        /**
         * Produces text like "23. Ana Ruiz. Forward." followed by the quick stat, in which every
         * "ht" and "wt" substring is replaced by the height and weight strings.
         */
        private fun generateAccessibilityText(player: Player): String {
            val builder = StringBuilder()

            builder.append(
                player.jerseyNumber + ". " + player.firstName + " " + player.lastName + ". " + player.fieldPosition + "."
            )

            val quickStat = player.getQuickStat()?.replace("ht", LanguageProvider.getString(R.string.height))
            val quickStats = quickStat?.replace("wt", LanguageProvider.getString(R.string.weight))
            // Nothing is appended when the quick stat is empty, which happens when height is
            // missing or zero and weight is null.
            if (quickStats?.isNotEmpty() == true) {
                builder.append(quickStats)
            }

            return builder.toString()
        }
    }

    /**
     * A null height counts as 0, which getQuickStat treats as no height.
     */
    private fun heightInches(): Int {
        return height?.toInt() ?: 0
    }

    /**
     * A height of 74 becomes 74 / 12 = 6 and 74 % 12 = 2, giving the ht label followed by ": 6′ 2″
     * ". A weight of "210" then adds the wt label followed by ": 210".
     */
    fun getQuickStat(): String {
        val builder = StringBuilder()
        val heightInInches = heightInches()
        // height is stored in inches and shown as feet and inches
        if (heightInInches > 0) {
            builder.append(LanguageProvider.getString("ht", false)).append(": ")
            builder.append(heightInInches / 12).append("′ ").append(heightInInches % 12).append("″").append(" ")
        }
        // Weight is appended exactly as stored. An empty string still adds the label.
        if (weight != null) builder.append(LanguageProvider.getString("wt", false)).append(": ").append(weight)
        return builder.toString()
    }
}
