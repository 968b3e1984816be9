/*
 * Gives callers a typed handle on the list_item_debug_kv_pair layout: final references to its
 * title and value TextViews and a nullable DebugInfoKVPair slot that a subclass renders. All
 * inflate overloads reach ViewDataBinding.inflateInternal with this layout's id. The bind
 * overloads cast the base bind result for an existing view. Forms lacking a component argument use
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
 * Base type for list_item_debug_kv_pair: the views with ids and the layout's variables.
 */
public abstract class ListItemDebugKvPairBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView debugKvPairTitle;

    /**
     * Assigned once by the constructor; the subclass writes item.value into it.
     */
    @NonNull
    public final android.widget.TextView debugKvPairValue;

    /**
     * Stays null until the subclass's setItem stores a value; getItem returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair mItem;

    /**
     * Views arrive as title then value, the order of slots 1 and 2 in the subclass's view array.
     */
    protected ListItemDebugKvPairBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugKvPairTitle, android.widget.TextView debugKvPairValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugKvPairTitle = debugKvPairTitle;
        this.debugKvPairValue = debugKvPairValue;
    }

    /**
     * Implementations only store and schedule; the TextViews change on the next binding pass.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemDebugKvPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugKvPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemDebugKvPairBinding>inflateInternal(inflater, R.layout.list_item_debug_kv_pair, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDebugKvPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugKvPairBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false: the caller receives a detached row to add to a parent.
        return ViewDataBinding.<ListItemDebugKvPairBinding>inflateInternal(inflater, R.layout.list_item_debug_kv_pair, null, false, component);
    }

    public static ListItemDebugKvPairBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugKvPairBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of this layout; the result is cast to this abstract type.
        return (ListItemDebugKvPairBinding)bind(component, view, R.layout.list_item_debug_kv_pair);
    }
}
