/*
 * Declares the typed face of list_item_ad: one AllianceLinearLayout container, plus a
 * ContentViewModel and an Ad item as bindable variables. A subclass supplies both setters, and the
 * getters return the stored values, which are null until set. The static inflate and bind methods
 * create or attach a binding for list_item_ad and cast it to this type. Overloads without a
 * component fall back to DataBindingUtil's default component.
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
 * Base type for list_item_ad: the views with ids and the layout's variables.
 */
public abstract class ListItemAdBinding extends ViewDataBinding {
    @NonNull
    public final com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout adeptAdContainer;

    /**
     * Set only through the subclass's setVm; getVm returns it as stored.
     */
    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * Null until setItem runs; getItem returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.ui.views.ads.Ad mItem;

    protected ListItemAdBinding(Object _bindingComponent, View _root, int _localFieldCount, com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout adeptAdContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adeptAdContainer = adeptAdContainer;
    }

    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.ui.views.ads.Ad item);

    @Nullable
    public com.vallavel.alliance.ui.views.ads.Ad getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the component overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemAdBinding>inflateInternal(inflater, R.layout.list_item_ad, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ListItemAdBinding>inflateInternal(inflater, R.layout.list_item_ad, null, false, component);
    }

    public static ListItemAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemAdBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from list_item_ad, since the result is cast to this
        // type.
        return (ListItemAdBinding)bind(component, view, R.layout.list_item_ad);
    }
}
