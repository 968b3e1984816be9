/*
 * Shows a mixed list of menu entries and marketing cards, handing the account center view model to
 * each holder it binds. getItemViewType returns a layout resource id, which onCreateViewHolder
 * inflates through data binding and then maps to a holder class. Items of any other type fall back
 * to the menu layout and holder. DiffCallback matches items by id within each type.
 */
package com.vallavel.alliance.components.accountcenter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.vallavel.alliance.components.accountcenter.AccountCenterViewModel
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.interfaces.IContent

class MiniMenuRecyclerAdapter(val accountViewModel: AccountCenterViewModel) :
    ListAdapter<Any, BaseAccountViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAccountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The view type is itself a layout resource id, so it can be inflated directly without a
        // lookup table.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, parent, false)
        return getViewHolderForType(binding, viewType)

    }

    override fun onBindViewHolder(holder: BaseAccountViewHolder, position: Int) {
        val menuItem = getItem(position)
        holder.bind(menuItem, accountViewModel)
    }

    private fun getViewHolderForType(
        binding: ViewDataBinding,
        viewType: Int
    ): BaseAccountViewHolder {
        // Any view type other than the marketing card layout is given a MiniMenuViewHolder.
        return if (viewType == R.layout.list_item_account_center_menu) {
            MiniMenuViewHolder(binding)
        } else if (viewType == R.layout.list_item_account_center_marketing_card) {
            AccountCenterMarketingCardViewHolder(binding)
        } else MiniMenuViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Example: a MarketingCard yields the marketing card layout id, while any other class,
        // MenuTreeItem or not, is drawn with the menu layout.
        return when (item) {
            is MenuTreeItem -> {
                R.layout.list_item_account_center_menu
            }
            is MarketingCard -> {
                R.layout.list_item_account_center_marketing_card
            }
            else -> {
                R.layout.list_item_account_center_menu
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is MarketingCard && newItem is MarketingCard) {
                oldItem.id == newItem.id
            } else if (oldItem is MenuTreeItem && newItem is MenuTreeItem) {
                // Menu items must also share a deep link, so an entry that keeps its id but
                // changes its link counts as a different item.
                oldItem.id == newItem.id && oldItem.deepLink == newItem.deepLink
            } else if (oldItem is IContent && newItem is IContent) {
                oldItem.id == newItem.id
            } else {
                // Items of different kinds never match, so swapping one kind for another at a
                // position is handled as a removal plus an insertion.
                false
            }
        }

        // Contents are always treated as changed, so items are always rebound.
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = false
    }

}
