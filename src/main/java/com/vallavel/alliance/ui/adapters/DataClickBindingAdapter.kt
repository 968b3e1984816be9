package com.vallavel.alliance.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.vallavel.alliance.core.BR
import com.vallavel.alliance.ui.adapters.viewholders.DataBindingViewHolder

/**
 * A DataBindingAdapter whose rows also get one extra object shared by all of them (for example
 * the marketing card group of the cards), bound as the row's "group" variable.
 */
abstract class DataClickBindingAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) : DataBindingAdapter<T>(diffCallback) {

    private var mExtraItem: Any? = null

    /**
     * Sets the shared object; rows already shown are rebound with it.
     */
    fun setExtraItem(item: Any?) {
        mExtraItem = item
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        holder.binding.setVariable(BR.group, mExtraItem)
        super.onBindViewHolder(holder, position)
    }
}
