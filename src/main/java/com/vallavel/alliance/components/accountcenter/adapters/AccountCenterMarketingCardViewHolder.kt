/*
 * Puts a marketing card and the account center view model into the card row's data binding, then
 * flushes the binding at once.
 */
package com.vallavel.alliance.components.accountcenter.adapters

import androidx.databinding.ViewDataBinding
import com.vallavel.alliance.components.accountcenter.AccountCenterViewModel
import com.vallavel.alliance.core.databinding.ListItemAccountCenterMarketingCardBinding
import com.vallavel.alliance.data.models.content.MarketingCard

/**
 * Row of a persona_menu marketing card (list_item_account_center_marketing_card). Items of another
 * type leave the row empty.
 */
class AccountCenterMarketingCardViewHolder(val binding: ViewDataBinding) : BaseAccountViewHolder(binding) {
    override fun bind(item: Any, viewModel: AccountCenterViewModel) {
        (binding as? ListItemAccountCenterMarketingCardBinding)?.let {
            it.item = item as? MarketingCard
            it.viewModel = viewModel
            // Applies the values now rather than on the next frame, so a recycled row never
            // briefly shows the card it held before.
            it.executePendingBindings()
        }
    }
}
