/*
 * Shows a mixed-type content list. Each item's class picks the layout that the base adapter
 * inflates. The nested DiffCallback decides which rows ListAdapter keeps, moves or rebinds after a
 * new list is submitted. Game rows also read the shared view model, whose component lookup key
 * picks a team or a league schedule layout.
 */
package com.vallavel.alliance.ui.adapters

import androidx.recyclerview.widget.DiffUtil

import com.vallavel.alliance.components.roster.RosterSortBar
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.Game
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.models.content.Person
import com.vallavel.alliance.data.models.content.Player
import com.vallavel.alliance.data.models.extras.Header
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import com.vallavel.alliance.ui.util.ListUtil
import com.vallavel.alliance.ui.views.ads.Ad

class ContentRecyclerAdapter
    (
    viewModel: ContentViewModel
) : DataBindingAdapter<Any>(DiffCallback()) {
    // Assigning the base class's lateinit field here means getGameViewType and onBindViewHolder
    // never see it uninitialized.
    init {
        this.mContentViewModel = viewModel
    }

    // Returns a layout resource id, which onCreateViewHolder inflates directly as the view type.
    // The first matching branch wins, and any unlisted type falls back to the generic content row.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when {
            item is Ad -> R.layout.list_item_ad
            item is String -> R.layout.list_item_header
            item is Header -> R.layout.list_item_header
            item is Player -> R.layout.list_item_player
            item is Person -> R.layout.list_item_person
            item is MarketingCard -> R.layout.list_item_marketing_card
            item is MarketingCardGroup -> layoutForMarketingCardGroup(item)
            item is RosterSortBar -> R.layout.list_item_roster_sort_bar
            item is Game -> getGameViewType()
            else -> R.layout.list_item_content
        }
    }

    // Only the exact key team_schedule selects the team layout. A null component, a null key or
    // any other key gives the league layout.
    private fun getGameViewType(): Int {
        val lookupKey: String? = mContentViewModel.component?.lookupKey

        if (lookupKey != null) {
            if (lookupKey == "team_schedule") {
                return R.layout.list_item_schedule_game
            }
        }

        return R.layout.list_item_schedule_game_league
    }

    class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                (oldItem is Header && newItem is Header) -> {
                    oldItem.title == newItem.title
                }
                (oldItem is MarketingCardGroup && newItem is MarketingCardGroup) -> {
                    ListUtil.areMarketingCardGroupsTheSameView(oldItem, newItem)
                }
                (oldItem is Game && newItem is Game) -> {
                    oldItem.id == newItem.id
                }
                (oldItem is IContent && newItem is IContent) -> {
                    // Any other IContent pair matches by id. The Game branch runs first, so a Game
                    // is matched there even if it is also IContent. areContentsTheSame has no
                    // IContent branch, so these rows are always rebound when a diff runs.
                    oldItem.id == newItem.id
                }
                (oldItem is RosterSortBar && newItem is RosterSortBar) -> {
                    // The sort bar counts as one persistent row, but areContentsTheSame reports
                    // false for it, so it is rebound on every diff.
                    true
                }
                else -> {
                    false
                }
            }
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                (oldItem is Header && newItem is Header) -> {
                    oldItem.title == newItem.title
                }
                (oldItem is MarketingCardGroup && newItem is MarketingCardGroup) -> {
                    ListUtil.areMarketingCardGroupsTheSameView(oldItem, newItem)
                }
                (oldItem is Game && newItem is Game) -> {
                    !shouldGameCellUpdate(oldItem, newItem)
                }
                (oldItem is RosterSortBar && newItem is RosterSortBar) -> {
                    false
                }
                else -> {
                    false
                }
            }
        }

        private fun shouldGameCellUpdate(
            old: Game,
            game: Game
        ): Boolean {
            // A changed clock forces an update only when the old clock is non-null. A null old
            // clock never triggers it, whatever the new value is. The status check below works the
            // same way, while scores and phase are compared directly, nulls included.
            if (old.clock?.let { it != game.clock } == true) {
                return true
            }
            if (old.teamOneScore != game.teamOneScore) {
                return true
            }
            if (old.teamTwoScore != game.teamTwoScore) {
                return true
            }
            if (old.displayStatus?.let { it != game.displayStatus } == true) {
                return true
            }
            return old.phase != game.phase
        }
    }
}
