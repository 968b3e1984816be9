/*
 * Binds rows of the persona list. Rows are matched by lookupKey and always rebound.
 */
package com.vallavel.alliance.components.persona

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.BR
import com.vallavel.alliance.core.R

/**
 * The drawer's persona list (list_item_persona_selector): each row gets its PersonaItem and the
 * view model, which handles the taps.
 */
class PersonaRecyclerAdapter(val viewModel: PersonaSelectorViewModel) :
    ListAdapter<Any, PersonaRecyclerAdapter.PersonaViewHolder>(DiffCallback()) {

    class PersonaViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonaViewHolder {
        /**
         * Inflates through DataBindingUtil, so the generic ViewDataBinding is filled by variable
         * id.
         */
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_item_persona_selector, parent, false
        )
        return PersonaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PersonaViewHolder, position: Int) {
        holder.binding.setVariable(BR.item, getItem(position))
        holder.binding.setVariable(BR.configViewModel, viewModel)
        // The same view model is set under both names the layout uses.
        holder.binding.setVariable(BR.vm, viewModel)
        holder.binding.executePendingBindings()
    }

    class DiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Items that are not PersonaItem never match, so they are removed and inserted again
         * instead of updated.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem is PersonaItem && newItem is PersonaItem && oldItem.lookupKey == newItem.lookupKey

        /**
         * Matched rows are always rebound with the current item.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = false
    }
}
