package com.vallavel.alliance.ui.adapters.binders

import android.widget.TextView
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.ui.util.listhelpers.GameListHelper

/**
 * Data-binding adapters of the game rows.
 */
object GameBindingAdapters {

    /**
     * Colours a team's name or score (position 0 is team one, 1 team two) by the game's result;
     * nothing happens without a game.
     */
    @JvmStatic
    fun setScoreTextColor(view: TextView, game: Game?, position: Int) {
        game ?: return
        view.setTextColor(GameListHelper.getScoreTextColorList(view.context, game, position))
    }
}
