/*
 * A list adapter for marketing card items that uses one item layout for every position and a diff
 * callback comparing cards by id.
 */
package com.vallavel.alliance.ui.views.marketingcards

import androidx.recyclerview.widget.DiffUtil
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.ui.adapters.DataClickBindingAdapter

class MarketingCardAdapter : DataClickBindingAdapter<Any>(DiffCallback()) {
  override fun getItemViewType(position: Int): Int {
    return R.layout.list_item_marketing_card_group_item
  }

  class DiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Only two MarketingCards with equal ids match; any other pair is treated as different items.
     */
    override fun areItemsTheSame(oldItem: Any,
                                 newItem: Any): Boolean =
        if (oldItem is MarketingCard && newItem is MarketingCard) {
          oldItem.id == newItem.id
        } else {
          false
        }

    /**
     * Contents are judged by id alone, so a card whose id is unchanged is not rebound.
     */
    override fun areContentsTheSame(oldItem: Any,
                                    newItem: Any): Boolean =
        if (oldItem is MarketingCard && newItem is MarketingCard) {
          oldItem.id == newItem.id
        } else {
          false
        }
  }
}
