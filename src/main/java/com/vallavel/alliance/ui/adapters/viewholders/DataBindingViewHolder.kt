/*
 * Generic row holder for data-bound lists: an adapter builds it from an inflated binding and calls
 * bind for each position, passing the shared content view model.
 */
package com.vallavel.alliance.ui.adapters.viewholders

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.BR
import com.vallavel.alliance.data.viewmodel.ContentViewModel

/**
 * Holds one data-bound row; bind sets the row's "item" and "vm" variables (a layout without one
 * ignores it) and binds at once so the row measures with its data.
 */
open class DataBindingViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    open fun bind(item: T, viewModel: ContentViewModel?) {
        binding.setVariable(BR.item, item)
        // A null viewModel sets vm to null on the row.
        binding.setVariable(BR.vm, viewModel)
        binding.executePendingBindings()
    }
}
