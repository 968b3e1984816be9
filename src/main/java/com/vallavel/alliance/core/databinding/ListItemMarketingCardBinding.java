/*
 * Declares the typed binding for a marketing card row: two SimpleDraweeView images, a CardView,
 * and top and bottom header TextViews, plus the MarketingCardGroup item. Only the view references
 * and the item storage live here. The static inflate and bind methods pass
 * R.layout.list_item_marketing_card to the data binding library, which builds the subclass that
 * fills the views. The short overloads add the default component and forward to the deprecated
 * ones.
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
 * Base type for list_item_marketing_card: the views with ids and the layout's variables.
 */
public abstract class ListItemMarketingCardBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemArticleImage;

    @NonNull
    public final androidx.cardview.widget.CardView listItemMarketingCardCardview;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemMarketingCardImageHeader;

    @NonNull
    public final android.widget.TextView marketingGroupHeaderBottom;

    @NonNull
    public final android.widget.TextView marketingGroupHeaderTop;

    /**
     * Set only by the subclass's setItem. getItem returns the stored group, which is null before
     * any item is set.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.MarketingCardGroup mItem;

    /**
     * The constructor takes the five views in the order of the fields above. Swapping the two
     * SimpleDraweeView arguments would still compile but would put each image in the other's
     * field.
     */
    protected ListItemMarketingCardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView listItemArticleImage, androidx.cardview.widget.CardView listItemMarketingCardCardview, com.facebook.drawee.view.SimpleDraweeView listItemMarketingCardImageHeader, android.widget.TextView marketingGroupHeaderBottom, android.widget.TextView marketingGroupHeaderTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemArticleImage = listItemArticleImage;
        this.listItemMarketingCardCardview = listItemMarketingCardCardview;
        this.listItemMarketingCardImageHeader = listItemMarketingCardImageHeader;
        this.marketingGroupHeaderBottom = marketingGroupHeaderBottom;
        this.marketingGroupHeaderTop = marketingGroupHeaderTop;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup item);

    @Nullable
    public com.vallavel.alliance.data.models.content.MarketingCardGroup getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemMarketingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the card gets the parent's layout params without being added.
        // With true, it is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemMarketingCardBinding>inflateInternal(inflater, R.layout.list_item_marketing_card, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemMarketingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the card has no layout params from a parent until it is added
        // somewhere.
        return ViewDataBinding.<ListItemMarketingCardBinding>inflateInternal(inflater, R.layout.list_item_marketing_card, null, false, component);
    }

    public static ListItemMarketingCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemMarketingCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must have been inflated from list_item_marketing_card for the cast to
        // hold.
        return (ListItemMarketingCardBinding)bind(component, view, R.layout.list_item_marketing_card);
    }
}
