/*
 * Abstract RecyclerView holder built on a data-binding layout root; subclasses bind an untyped
 * item with the account center view model.
 */
package com.vallavel.alliance.components.accountcenter.adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.vallavel.alliance.components.accountcenter.AccountCenterViewModel

abstract class BaseAccountViewHolder(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: Any, viewModel: AccountCenterViewModel)
}
