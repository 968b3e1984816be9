/*
 * Puts a menu tree item and the account center view model into a mini-menu row's binding and
 * applies them right away.
 */
package com.vallavel.alliance.components.accountcenter.adapters

import androidx.databinding.ViewDataBinding
import com.vallavel.alliance.components.accountcenter.AccountCenterViewModel
import com.vallavel.alliance.core.databinding.ListItemAccountCenterMenuBinding
import com.vallavel.alliance.data.models.configuration.MenuTreeItem

/**
 * Row of a mini-menu button (list_item_account_center_menu). Items of another type leave the row
 * empty.
 */
class MiniMenuViewHolder(val binding: ViewDataBinding) : BaseAccountViewHolder(binding) {
    override fun bind(item: Any, viewModel: AccountCenterViewModel) {
        (binding as? ListItemAccountCenterMenuBinding)?.let {
            it.item = item as? MenuTreeItem
            // This layout names its view model variable configViewModel, not viewModel as the
            // marketing card layout does.
            it.configViewModel = viewModel
            it.executePendingBindings()
        }
    }
}
