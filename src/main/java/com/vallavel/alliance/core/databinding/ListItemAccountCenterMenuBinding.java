/*
 * Declares the typed face of list_item_account_center_menu: an icon ImageView and a text view,
 * plus a MenuTreeItem item and an AccountCenterViewModel, named configViewModel, as bindable
 * variables. The subclass supplies the setters, and the getters return the stored fields, which
 * are null until set. The static inflate and bind methods create or attach a binding for that
 * layout and cast it to this type. Overloads without a component use DataBindingUtil's default
 * component.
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
 * Base type for list_item_account_center_menu: the views with ids and the layout's variables.
 */
public abstract class ListItemAccountCenterMenuBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView menuConfigItemIcon;

    @NonNull
    public final android.widget.TextView menuTextLine1;

    /**
     * Written only by the subclass setter; getItem returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.configuration.MenuTreeItem mItem;

    /**
     * Read back through getConfigViewModel; it is null until setConfigViewModel runs.
     */
    @Bindable
    protected com.vallavel.alliance.components.accountcenter.AccountCenterViewModel mConfigViewModel;

    /**
     * Both views arrive already found from the layout, and _localFieldCount passes through to
     * ViewDataBinding.
     */
    protected ListItemAccountCenterMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView menuConfigItemIcon, android.widget.TextView menuTextLine1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuConfigItemIcon = menuConfigItemIcon;
        this.menuTextLine1 = menuTextLine1;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.configuration.MenuTreeItem item);

    @Nullable
    public com.vallavel.alliance.data.models.configuration.MenuTreeItem getItem() {
        return mItem;
    }

    public abstract void setConfigViewModel(@Nullable com.vallavel.alliance.components.accountcenter.AccountCenterViewModel configViewModel);

    @Nullable
    public com.vallavel.alliance.components.accountcenter.AccountCenterViewModel getConfigViewModel() {
        return mConfigViewModel;
    }

    @NonNull
    public static ListItemAccountCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so that inflation goes through a single overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAccountCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemAccountCenterMenuBinding>inflateInternal(inflater, R.layout.list_item_account_center_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemAccountCenterMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemAccountCenterMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false gives a view that is not added to any group.
        return ViewDataBinding.<ListItemAccountCenterMenuBinding>inflateInternal(inflater, R.layout.list_item_account_center_menu, null, false, component);
    }

    public static ListItemAccountCenterMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemAccountCenterMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from list_item_account_center_menu, because the binding
        // is cast to this type.
        return (ListItemAccountCenterMenuBinding)bind(component, view, R.layout.list_item_account_center_menu);
    }
}
