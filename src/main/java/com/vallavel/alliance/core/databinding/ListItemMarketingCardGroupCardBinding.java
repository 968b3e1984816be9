/*
 * Has the same shape as the marketing card group row binding but is tied to
 * list_item_marketing_card_group_card: one MarketingCardPagerLayout, plus a ContentViewModel and a
 * MarketingCardGroup as variables. inflate builds the view from that layout and bind wraps an
 * existing one, each falling back to DataBindingUtil.getDefaultComponent() when no component is
 * given. Subclasses implement setVm and setItem. ListItemMarketingCardGroupCardBindingImpl shows
 * the pattern: it stores the value in mVm or mItem, which the getters return.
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
 * Base type for list_item_marketing_card_group_card: the views with ids and the layout's variables.
 */
public abstract class ListItemMarketingCardGroupCardBinding extends ViewDataBinding {
    /**
     * Assigned once from the constructor argument and final, so callers can hold on to it.
     */
    @NonNull
    public final com.vallavel.alliance.ui.views.marketingcards.MarketingCardPagerLayout marketingPager;

    /**
     * Null until setVm runs; getVm returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * Read by the implementation's executeBindings to size the pager and hand it the group.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.MarketingCardGroup mItem;

    /**
     * The pager arrives already cast by the subclass from the view array that mapBindings filled.
     */
    protected ListItemMarketingCardGroupCardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.vallavel.alliance.ui.views.marketingcards.MarketingCardPagerLayout marketingPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.marketingPager = marketingPager;
    }

    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    /**
     * The implementation stores the group, sets dirty bit 0x2 and schedules a rebind.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup item);

    @Nullable
    public com.vallavel.alliance.data.models.content.MarketingCardGroup getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemMarketingCardGroupCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Equivalent to the four argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardGroupCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether root becomes the parent or only supplies layout parameters.
        return ViewDataBinding.<ListItemMarketingCardGroupCardBinding>inflateInternal(inflater, R.layout.list_item_marketing_card_group_card, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemMarketingCardGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMarketingCardGroupCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No root: the returned view is detached and carries no parent layout parameters.
        return ViewDataBinding.<ListItemMarketingCardGroupCardBinding>inflateInternal(inflater, R.layout.list_item_marketing_card_group_card, null, false, component);
    }

    public static ListItemMarketingCardGroupCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemMarketingCardGroupCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the cast narrows the base type that ViewDataBinding.bind
        // returns.
        return (ListItemMarketingCardGroupCardBinding)bind(component, view, R.layout.list_item_marketing_card_group_card);
    }
}
