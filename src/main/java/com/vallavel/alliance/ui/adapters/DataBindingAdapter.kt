/*
 * Generic ListAdapter base in which the view type is a layout resource id. A subclass's
 * getItemViewType returns the layout, onCreateViewHolder inflates it through data binding, and
 * onBindViewHolder hands the item and the optional content view model to the holder.
 */
package com.vallavel.alliance.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.vallavel.alliance.constants.MarketingViewType
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCardGroup
import com.vallavel.alliance.data.viewmodel.ContentViewModel
import com.vallavel.alliance.ui.adapters.viewholders.DataBindingViewHolder
import com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper

/**
 * An Adapter that is Data Binding capable that we can use for our RecyclerView implementations
 */
abstract class DataBindingAdapter<T>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, DataBindingViewHolder<T>>(diffCallback) {

    var isUserVisible: Boolean = false
    /**
     * Subclasses assign this. onBindViewHolder checks isInitialized, so an adapter that never sets
     * it binds with a null view model instead of throwing.
     */
    lateinit var mContentViewModel: ContentViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder<T> {
        // attachToParent is false because RecyclerView attaches the holder's view itself.
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false)

        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder<T>, position: Int) {
        holder.bind(getItem(position), if (this::mContentViewModel.isInitialized) mContentViewModel else null)
    }

    /**
     * Order matters here. A forced multi-card group uses the card-styled group layout when
     * showAsCard is set, and the plain group layout otherwise. Only a non-forced SINGLE group with
     * video cards gets the video layout, and everything else uses the single marketing card
     * layout.
     */
    fun layoutForMarketingCardGroup(item: MarketingCardGroup) = when {
        MarketingCardHelper.forceMultipleCardDisplay(item) && item.showAsCard -> R.layout.list_item_marketing_card_group_card
        MarketingCardHelper.forceMultipleCardDisplay(item) -> R.layout.list_item_marketing_card_group
        item.displayType == MarketingViewType.SINGLE && item.hasVideoCards -> R.layout.list_item_marketing_card_video
        else -> R.layout.list_item_marketing_card
    }
}
