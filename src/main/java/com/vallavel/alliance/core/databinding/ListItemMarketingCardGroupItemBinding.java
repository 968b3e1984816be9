/*
 * Gives typed access to one card row: a SimpleDraweeView image and a CardView container, bound to
 * a MarketingCard and a MarketingCardGroup. Instances come from inflate, which builds the view
 * from list_item_marketing_card_group_item, or from bind, which wraps a view already built from
 * it. Overloads without a component use DataBindingUtil.getDefaultComponent(). The two setters are
 * left to a subclass, and getItem and getGroup read back mItem and mGroup, which that subclass
 * must write.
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
 * Base type for list_item_marketing_card_group_item: the views with ids and the layout's variables.
 */
public abstract class ListItemMarketingCardGroupItemBinding extends ViewDataBinding {
    /**
     * Both view fields are final and filled once by the constructor, so callers may keep
     * references to them.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemArticleImage;

    @NonNull
    public final androidx.cardview.widget.CardView listItemArticleImageContainer;

    /**
     * Null until setItem stores a card; getItem returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.MarketingCard mItem;

    @Bindable
    protected com.vallavel.alliance.data.models.content.MarketingCardGroup mGroup;

    /**
     * The subclass passes the image first, then the container; their types differ, so swapping
     * them would not compile.
     */
    protected ListItemMarketingCardGroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView listItemArticleImage, androidx.cardview.widget.CardView listItemArticleImageContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemArticleImage = listItemArticleImage;
        this.listItemArticleImageContainer = listItemArticleImageContainer;
    }

    /**
     * Implementations must store into mItem for getItem to see the value.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCard item);

    @Nullable
    public com.vallavel.alliance.data.models.content.MarketingCard getItem() {
        return mItem;
    }

    /**
     * Implementations must store into mGroup for getGroup to see the value.
     */
    public abstract void setGroup(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup group);

    @Nullable
    public com.vallavel.alliance.data.models.content.MarketingCardGroup getGroup() {
        return mGroup;
    }

    @NonNull
    public static ListItemMarketingCardGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout resource is fixed here; root and attachToRoot follow LayoutInflater rules, so
        // true makes root the parent.
        return ViewDataBinding.<ListItemMarketingCardGroupItemBinding>inflateInternal(inflater, R.layout.list_item_marketing_card_group_item, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemMarketingCardGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller decides where the view goes.
        return ViewDataBinding.<ListItemMarketingCardGroupItemBinding>inflateInternal(inflater, R.layout.list_item_marketing_card_group_item, null, false, component);
    }

    public static ListItemMarketingCardGroupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemMarketingCardGroupItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding that bind returns to this type.
        return (ListItemMarketingCardGroupItemBinding)bind(component, view, R.layout.list_item_marketing_card_group_item);
    }
}
