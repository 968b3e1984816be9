/*
 * Binds drawer menu rows, giving each one its MenuItem and the view model.
 */
package com.vallavel.alliance.components.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.databinding.ListItemMenuBinding

/**
 * Rows of the drawer menu (list_item_menu); a tap goes to the view model's handleItemClick.
 */
class MenuRecyclerAdapter(val viewModel: AllianceMenuViewModel) :
    ListAdapter<MenuItem, MenuRecyclerAdapter.MenuViewHolder>(DiffCallback()) {

    class MenuViewHolder(val binding: ListItemMenuBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(ListItemMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.binding.configItem = getItem(position)
        // The view model goes into every row so the layout can route clicks and read the text
        // colour.
        holder.binding.configViewModel = viewModel
        holder.binding.executePendingBindings()
    }

    class DiffCallback : DiffUtil.ItemCallback<MenuItem>() {
        /**
         * MenuItem objects are the same instances from one publish to the next, so identity
         * matches rows.
         */
        override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean = oldItem === newItem

        // Rows are rebound on each list, since opening a group changes a row in place.
        override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem): Boolean = false
    }
}
