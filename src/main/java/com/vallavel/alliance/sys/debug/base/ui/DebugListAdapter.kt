/*
 * Renders a mixed list of DebugListing items in a RecyclerView, using a layout resource id as each
 * row's view type. getItemViewType maps the item's class to a layout. onCreateViewHolder inflates
 * that layout through data binding, and DebugViewHolder binds the item. The diff callback judges
 * identity by class alone.
 */
package com.vallavel.alliance.sys.debug.base.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.debug.base.data.DebugHeader
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoListView
import com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch
import com.vallavel.alliance.sys.debug.base.data.DebugInfoText
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.data.SdkInformation

open class DebugListAdapter : ListAdapter<DebugListing, DebugViewHolder>(DebugDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugViewHolder {
        // viewType already holds a layout id from getItemViewType, so it is passed straight to
        // inflate.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false
        )
        return DebugViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DebugViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // The first matching branch wins. Any other DebugListing subtype falls back to the SDK row
        // layout.
        return when (val item = getItem(position)) {
            is SdkInformation -> R.layout.list_item_gradle_dependency_row
            is DebugHeader -> R.layout.list_item_debug_header_row
            is DebugInfoKVPair -> R.layout.list_item_debug_kv_pair
            is DebugInfoSwitch -> R.layout.list_item_debug_preference_switch
            is DebugInfoText -> R.layout.list_item_debug_text_line
            is DebugInfoListView -> R.layout.list_item_debug_kv_map_item
            else -> R.layout.list_item_debug_sdk_row
        }
    }

    class DebugDiffCallback : DiffUtil.ItemCallback<DebugListing>() {
        /**
         * Two items of one of these three classes count as the same item whatever their content.
         * Switches, text lines and list views never match, so each update removes and reinserts
         * them.
         */
        override fun areItemsTheSame(oldItem: DebugListing, newItem: DebugListing): Boolean {
            if (oldItem is SdkInformation && newItem is SdkInformation) {
                return true
            }
            if (oldItem is DebugHeader && newItem is DebugHeader) {
                return true
            }
            if (oldItem is DebugInfoKVPair && newItem is DebugInfoKVPair) {
                return true
            }
            return false
        }

        override fun areContentsTheSame(oldItem: DebugListing, newItem: DebugListing): Boolean {
            // Always false, so every item matched above is rebound on each submitted list.
            return false
        }

    }

}
