package com.vallavel.alliance.sys.recovery

import androidx.recyclerview.widget.DiffUtil

import com.vallavel.alliance.core.R

/** The recovery screen's rows: one list_item_recovery_sdk per RecoveryItem. */
class RecoveryBindingAdapter : RecoveryBaseAdapter<RecoveryItem>(DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int = R.layout.list_item_recovery_sdk

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<RecoveryItem>() {
            override fun areItemsTheSame(oldItem: RecoveryItem, newItem: RecoveryItem): Boolean =
                oldItem.key == newItem.key

            override fun areContentsTheSame(oldItem: RecoveryItem, newItem: RecoveryItem): Boolean =
                oldItem.title == newItem.title &&
                    oldItem.drawableIdentifier == newItem.drawableIdentifier &&
                    oldItem.deeplink == newItem.deeplink &&
                    oldItem.provider === newItem.provider
        }
    }
}
