/*
 * Binds one debug row to its listing through data binding and routes presses to DebugBMSHelper.
 */
package com.vallavel.alliance.sys.debug.base.ui

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.BR
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.util.DebugBMSHelper

/**
 * One debug row: the listing is the layout's "item" variable, and a press runs the listing's
 * press action.
 */
class DebugViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DebugListing) {
        // The listing is set as the layout's "item" variable.
        binding.setVariable(BR.item, item)
        // The binding runs now rather than on the next frame, so a recycled row never shows its
        // previous item.
        binding.executePendingBindings()
        // Each bind sets a new listener that replaces the old one, so a recycled row acts on its
        // current item.
        binding.root.setOnClickListener { view ->
            DebugBMSHelper.onDebugItemPressed(view.context, item)
        }
    }
}
