/*
 * Declares the typed face of list_item_account_center_marketing_card: one SimpleDraweeView, plus a
 * MarketingCard item and an AccountCenterViewModel as bindable variables. The subclass owns the
 * setters. The getters return the last stored values, which are null until set. The static inflate
 * and bind methods create a binding for that layout or attach one to an existing view, and cast
 * the result to this type. Overloads without a component pass DataBindingUtil's default component.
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
 * Base type for list_item_account_center_marketing_card: the views with ids and the layout's variables.
 */
public abstract class ListItemAccountCenterMarketingCardBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView listItemArticleImage;

    /**
     * Filled only through the subclass's setItem; getItem returns it as stored.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.MarketingCard mItem;

    /**
     * Filled only through setViewModel; it is null until that setter runs.
     */
    @Bindable
    protected com.vallavel.alliance.components.accountcenter.AccountCenterViewModel mViewModel;

    /**
     * The image view is handed in already found, and _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected ListItemAccountCenterMarketingCardBinding(Object _bindingComponent, View _root, int _localFieldCount, com.facebook.drawee.view.SimpleDraweeView listItemArticleImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemArticleImage = listItemArticleImage;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCard item);

    @Nullable
    public com.vallavel.alliance.data.models.content.MarketingCard getItem() {
        return mItem;
    }

    public abstract void setViewModel(@Nullable com.vallavel.alliance.components.accountcenter.AccountCenterViewModel viewModel);

    @Nullable
    public com.vallavel.alliance.components.accountcenter.AccountCenterViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ListItemAccountCenterMarketingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so both overloads inflate the same way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAccountCenterMarketingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemAccountCenterMarketingCardBinding>inflateInternal(inflater, R.layout.list_item_account_center_marketing_card, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemAccountCenterMarketingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAccountCenterMarketingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated with no parent and is not attached.
        return ViewDataBinding.<ListItemAccountCenterMarketingCardBinding>inflateInternal(inflater, R.layout.list_item_account_center_marketing_card, null, false, component);
    }

    public static ListItemAccountCenterMarketingCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemAccountCenterMarketingCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from this layout, since the result is cast to this type.
        return (ListItemAccountCenterMarketingCardBinding)bind(component, view, R.layout.list_item_account_center_marketing_card);
    }
}
