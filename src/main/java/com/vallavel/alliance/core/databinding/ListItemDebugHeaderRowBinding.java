/*
 * Gives callers a typed handle on the list_item_debug_header_row layout: a final reference to its
 * header TextView and a nullable DebugHeader slot that a subclass fills and renders. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's id. Every bind overload
 * casts the base bind result for an existing view. Overloads without a component argument pass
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
 * Base type for list_item_debug_header_row: the views with ids and the layout's variables.
 */
public abstract class ListItemDebugHeaderRowBinding extends ViewDataBinding {
    /**
     * Fixed by the constructor from the view the subclass passes; callers can read it, but it is
     * never reassigned.
     */
    @NonNull
    public final android.widget.TextView debugHeaderText;

    /**
     * Only getItem reads it here, and the subclass's setItem writes it, so it stays null until
     * setItem runs.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.DebugHeader mItem;

    protected ListItemDebugHeaderRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugHeaderText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugHeaderText = debugHeaderText;
    }

    /**
     * The subclass stores the value, marks it dirty and requests a rebind, so the views change
     * later rather than during this call.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugHeader item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.DebugHeader getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemDebugHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemDebugHeaderRowBinding>inflateInternal(inflater, R.layout.list_item_debug_header_row, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDebugHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugHeaderRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null root and false, so the returned row has no parent and the caller must attach
        // it.
        return ViewDataBinding.<ListItemDebugHeaderRowBinding>inflateInternal(inflater, R.layout.list_item_debug_header_row, null, false, component);
    }

    public static ListItemDebugHeaderRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugHeaderRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a list_item_debug_header_row tree for the cast to hold.
        return (ListItemDebugHeaderRowBinding)bind(component, view, R.layout.list_item_debug_header_row);
    }
}
