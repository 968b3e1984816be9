/*
 * Gives typed access to a marketing video row: a CardView container, a SimpleDraweeView header
 * image and an AllianceMarketingVideoView, all bound to a single MarketingCardGroup. inflate
 * builds the row from list_item_marketing_card_video, and bind wraps an existing view from that
 * layout. Overloads lacking a component pass DataBindingUtil.getDefaultComponent(). Unlike the
 * card group rows there is no view model variable, so setItem is the only value a subclass has to
 * provide, and getItem returns what it stored in mItem.
 */
package com.vallavel.alliance.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.R;

/**
 * Base type for list_item_marketing_card_video: the views with ids and the layout's variables.
 */
public abstract class ListItemMarketingCardVideoBinding extends ViewDataBinding {
    /**
     * The three views are final, assigned once in the constructor and marked non-null.
     */
    @NonNull
    public final androidx.cardview.widget.CardView listItemArticleImageContainer;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemMarketingCardImageHeader;

    /**
     * The video widget is a public final field, so callers reach it directly without searching the
     * view tree.
     */
    @NonNull
    public final com.vallavel.alliance.ui.views.widgets.AllianceMarketingVideoView marketingCardVideo;

    /**
     * The only variable of this layout; null until setItem writes it.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.MarketingCardGroup mItem;

    /**
     * Argument order is container, header image, video view, matching the field order above.
     */
    protected ListItemMarketingCardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView listItemArticleImageContainer, com.facebook.drawee.view.SimpleDraweeView listItemMarketingCardImageHeader, com.vallavel.alliance.ui.views.widgets.AllianceMarketingVideoView marketingCardVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemArticleImageContainer = listItemArticleImageContainer;
        this.listItemMarketingCardImageHeader = listItemMarketingCardImageHeader;
        this.marketingCardVideo = marketingCardVideo;
    }

    /**
     * Must assign mItem, since getItem reads nothing else.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup item);

    @Nullable
    public com.vallavel.alliance.data.models.content.MarketingCardGroup getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemMarketingCardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemMarketingCardVideoBinding>inflateInternal(inflater, R.layout.list_item_marketing_card_video, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemMarketingCardVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false for attachToRoot, so the view comes back detached.
        return ViewDataBinding.<ListItemMarketingCardVideoBinding>inflateInternal(inflater, R.layout.list_item_marketing_card_video, null, false, component);
    }

    public static ListItemMarketingCardVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemMarketingCardVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding from bind to this type.
        return (ListItemMarketingCardVideoBinding)bind(component, view, R.layout.list_item_marketing_card_video);
    }
}
