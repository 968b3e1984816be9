/*
 * Backs the media detail list, which mixes ads, header strings, marketing cards, marketing card
 * groups and media items in one list. The row layout is chosen from each item's runtime type. The
 * view model is handed to DataBindingAdapter through mContentViewModel. DiffCallback decides which
 * items count as the same and which need rebinding.
 */
package com.vallavel.alliance.components.media

import androidx.recyclerview.widget.DiffUtil
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.ui.adapters.DataBindingAdapter
import com.vallavel.alliance.ui.util.ListUtil
import com.vallavel.alliance.ui.views.ads.Ad

class MediaDetailRecyclerAdapter(viewModel: MediaViewModel) : DataBindingAdapter<Any>(DiffCallback()) {

    init {
        mContentViewModel = viewModel
    }

    /**
     * Types are checked in order, and anything that matches none of them, including plain IContent
     * media, gets the media detail layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is Ad -> return R.layout.list_item_ad
            is String -> return R.layout.list_item_header
            is MarketingCard -> return R.layout.list_item_marketing_card
            is MarketingCardGroup -> layoutForMarketingCardGroup(item)
            else -> R.layout.list_item_media_detail
        }
    }

    /**
     * Basic diff callback for the items in the media detail list.
     */
    class DiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Groups are matched through ListUtil, ads by slot, and other IContent by id. Strings and
         * pairs of different types always give false, so header rows are treated as new items on
         * every diff.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is MarketingCardGroup && newItem is MarketingCardGroup -> return ListUtil.areMarketingCardGroupsTheSameView(oldItem, newItem)
                oldItem is Ad && newItem is Ad -> return oldItem.slot.equals(newItem.slot)
                oldItem is IContent && newItem is IContent -> return oldItem.id == newItem.id
                else -> false
            }
        }

        /**
         * Only marketing card groups can report unchanged contents. For example, two Ads with the
         * same slot are the same item, but this returns false, so every ad and media row is
         * rebound each time a list is submitted.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return when {
                oldItem is MarketingCardGroup && newItem is MarketingCardGroup -> {
                    ListUtil.areMarketingCardGroupsTheSameView(oldItem, newItem)
                }
                else -> false
            }
        }
    }
}
