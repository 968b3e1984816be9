/*
 * Gives callers a typed handle on the list_item_debug_kv_map_item layout: final references to its
 * title and value TextViews and a nullable DebugInfoListView slot that a subclass renders. The
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout's id. The bind
 * overloads cast the base bind result for an existing view. Forms without a component fall back to
 * DataBindingUtil.getDefaultComponent().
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
 * Base type for list_item_debug_kv_map_item: the views with ids and the layout's variables.
 */
public abstract class ListItemDebugKvMapItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView debugKvMapTitle;

    /**
     * The subclass drives this view's visibility, so it may be GONE while the row is shown.
     */
    @NonNull
    public final android.widget.TextView debugKvMapValue;

    /**
     * Null until the subclass's setItem runs; getItem returns it as is.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.DebugInfoListView mItem;

    /**
     * The two TextViews arrive as title then value, matching slots 1 and 2 of the subclass's view
     * array.
     */
    protected ListItemDebugKvMapItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugKvMapTitle, android.widget.TextView debugKvMapValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugKvMapTitle = debugKvMapTitle;
        this.debugKvMapValue = debugKvMapValue;
    }

    /**
     * Implementations store the item and schedule a rebind; text, padding and visibility change on
     * the next binding pass.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugInfoListView item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.DebugInfoListView getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemDebugKvMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugKvMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemDebugKvMapItemBinding>inflateInternal(inflater, R.layout.list_item_debug_kv_map_item, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDebugKvMapItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugKvMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false: the row comes back without a parent for the caller to attach.
        return ViewDataBinding.<ListItemDebugKvMapItemBinding>inflateInternal(inflater, R.layout.list_item_debug_kv_map_item, null, false, component);
    }

    public static ListItemDebugKvMapItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugKvMapItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of this layout; the result is cast to this abstract type.
        return (ListItemDebugKvMapItemBinding)bind(component, view, R.layout.list_item_debug_kv_map_item);
    }
}
