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
    public final android.widget.TextView debugKvMapText;

    @Bindable
    protected java.lang.Object mItem;

    protected ListItemDebugKvMapItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugKvMapText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugKvMapText = debugKvMapText;
    }

    public abstract void setItem(@Nullable java.lang.Object item);

    @Nullable
    public java.lang.Object getItem() {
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
        return ViewDataBinding.<ListItemDebugKvMapItemBinding>inflateInternal(inflater, R.layout.list_item_debug_kv_map_item, null, false, component);
    }

    public static ListItemDebugKvMapItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugKvMapItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemDebugKvMapItemBinding)bind(component, view, R.layout.list_item_debug_kv_map_item);
    }
}
