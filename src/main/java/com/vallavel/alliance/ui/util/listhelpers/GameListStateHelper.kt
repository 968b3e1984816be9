/*
 * Decides which parts of a game list card show, using only flags on the Game and, for tickets,
 * settings on the Component. A bye hides opponent info, the vs background and scores. An unplayed
 * game shows a status override in place of scores.
 */
package com.vallavel.alliance.ui.util.listhelpers

import android.view.View
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Game

/**
 * Contains helper functions for game list cards
 */
object GameListStateHelper {

    @JvmStatic
    fun showOpponentInfo(game: Game): Boolean {
        return !game.isBye
    }

    @JvmStatic
    fun showVsBackground(game: Game): Boolean {
        return !game.isBye
    }

    @JvmStatic
    fun showStatusOverride(game: Game): Boolean {
        return game.isUnplayed
    }

    @JvmStatic
    fun showScores(game: Game): Boolean {
        if (game.isUnplayed) {
            return false
        }

        return !game.isBye
    }

    @JvmStatic
    fun getBuyTicketsVisibilityState(component: Component?, game: Game): Int {
        // Every other case, including a null component, falls through to INVISIBLE. INVISIBLE
        // keeps the icon's space in the layout, while a bye is the one case that removes it with
        // GONE.
        if (component?.getStringConfigurationOrNull("action_icon_android") == "tickets") {
            if (game.isBye) {
                return View.GONE
            }
            if (game.isHomeGame) {
                return View.VISIBLE
            }

            // Away games show the icon only when this flag is true (it defaults to false) and the
            // game has a non-empty eventId.
            val awayGameTickets = component.getBooleanConfiguration("show_away_buy_tickets_icon", false)
            if (game.isHomeGame.not() && awayGameTickets && game.eventId.isNullOrEmpty()
                    .not()
            ) {
                return View.VISIBLE
            }
        }
        return View.INVISIBLE
    }

    @JvmStatic
    fun isBuyTicketsEnabled(game: Game): Boolean {
        // All four checks must pass, so a game with no eventId can never enable tickets, even when
        // it is upcoming.
        return !game.isPast && !game.isInProgress && !game.eventId.isNullOrEmpty() && !game.isPostponed
    }
}
