/*
 * Adapts InboxMessage items to recycler rows with ListAdapter, which diffs each submitted list on
 * a background thread with DiffCallback. Every position reports the same layout id as its view
 * type, so onCreateViewHolder inflates that layout and wraps its binding in a MessageViewHolder.
 * DiffCallback keys a row on id plus provider, and it redraws the row when the title, body or read
 * flag changes.
 */
package com.vallavel.alliance.components.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.extras.InboxMessage

class InboxAdapter :
    ListAdapter<InboxMessage, MessageViewHolder<InboxMessage>>(DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MessageViewHolder<InboxMessage> {

        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )

        return MessageViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: MessageViewHolder<InboxMessage>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is the layout id inflated in onCreateViewHolder
        return R.layout.list_item_generic_inbox_message
    }

    class DiffCallback : DiffUtil.ItemCallback<InboxMessage>() {
        override fun areItemsTheSame(oldItem: InboxMessage, newItem: InboxMessage): Boolean {
            // Messages from different providers may share an id, so the provider is part of the
            // identity. The same id from "sfmc" and "rover" counts as two rows.
            return oldItem.id == newItem.id
                && oldItem.provider == newItem.provider
        }

        override fun areContentsTheSame(oldItem: InboxMessage, newItem: InboxMessage): Boolean {
            // Only title, read flag and body are compared, so a change to any other field does not
            // rebind an existing row.
            return oldItem.title == newItem.title
                && oldItem.read == newItem.read
                && oldItem.body == newItem.body
        }
    }
}
