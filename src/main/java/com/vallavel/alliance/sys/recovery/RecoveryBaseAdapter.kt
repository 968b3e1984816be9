/*
 * Generic ListAdapter base that inflates each row through data binding and gives the item at each
 * position to RecoveryBindingViewHolder.bind; subclasses supply the diff callback.
 */
package com.vallavel.alliance.sys.recovery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

abstract class RecoveryBaseAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, RecoveryBindingViewHolder<T>>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecoveryBindingViewHolder<T> {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType is used as the layout resource id, so subclasses must return a data-binding
        // layout id from getItemViewType.
        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, viewType, parent, false)
        return RecoveryBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecoveryBindingViewHolder<T>, position: Int) {
        holder.bind(getItem(position))
    }
}
