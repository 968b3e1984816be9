/*
 * Binds one item of any type to a data-binding row.
 */
package com.vallavel.alliance.components.inbox

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.BR

/**
 * Row of an inbox list: the item goes into the layout's "item" variable.
 */
class MessageViewHolder<T>(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: T) {
        binding.setVariable(BR.item, item)
        // Applies the binding at once so the row shows the new item before the next layout pass.
        binding.executePendingBindings()
    }
}
