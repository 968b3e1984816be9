/*
 * Gives callers a typed handle on the list_item_debug_sdk_row layout: a final reference to its one
 * TextView and a nullable DebugListing slot for a subclass to fill and render. The inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout's id. The bind overloads cast
 * the base bind result for an existing view. Overloads without a component use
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
 * Base type for list_item_debug_sdk_row: the views with ids and the layout's variables.
 */
public abstract class ListItemDebugSdkRowBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view it is given and never reassigned.
     */
    @NonNull
    public final android.widget.TextView debugSdkText;

    /**
     * Written only by a subclass's setItem; until then getItem returns null.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.DebugListing mItem;

    /**
     * The subclass passes the TextView it found in the inflated row; the base constructor only
     * receives the component, root and local field count.
     */
    protected ListItemDebugSdkRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugSdkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugSdkText = debugSdkText;
    }

    /**
     * Implementations decide when debugSdkText reflects the new value.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugListing item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.DebugListing getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemDebugSdkRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugSdkRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemDebugSdkRowBinding>inflateInternal(inflater, R.layout.list_item_debug_sdk_row, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDebugSdkRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugSdkRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false give a detached row that the caller must attach.
        return ViewDataBinding.<ListItemDebugSdkRowBinding>inflateInternal(inflater, R.layout.list_item_debug_sdk_row, null, false, component);
    }

    public static ListItemDebugSdkRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugSdkRowBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of this layout; the result is cast to this abstract type.
        return (ListItemDebugSdkRowBinding)bind(component, view, R.layout.list_item_debug_sdk_row);
    }
}
