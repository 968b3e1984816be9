/*
 * Binds personas into rows that all use one layout and forwards a tap on a row to the view model's
 * choosePersona. The diff callback treats personas with the same lookupKey as the same row.
 */
package com.vallavel.alliance.components.favoritepersona

import androidx.recyclerview.widget.DiffUtil
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.ui.adapters.DataBindingAdapter
import com.vallavel.alliance.ui.adapters.viewholders.DataBindingViewHolder

/**
 * Rows of a persona tab (list_item_persona_list). Tapping a row chooses its persona in the view
 * model.
 */
class PersonaListBindingAdapter(val viewModel: PersonaListViewModel) :
    DataBindingAdapter<Any>(DiffCallback()) {

    /**
     * The layout id serves as the only view type, so every item is inflated with
     * list_item_persona_list.
     */
    override fun getItemViewType(position: Int): Int = R.layout.list_item_persona_list

    override fun onBindViewHolder(holder: DataBindingViewHolder<Any>, position: Int) {
        super.onBindViewHolder(holder, position)
        val persona = getItem(position) as? Persona
        // The listener is reset on every bind, so a recycled row acts on the item it now shows.
        // Rows holding non-persona items do nothing when tapped.
        holder.itemView.setOnClickListener {
            persona?.let { viewModel.choosePersona(it) }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem is Persona && newItem is Persona && oldItem.lookupKey == newItem.lookupKey

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
