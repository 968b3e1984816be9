/*
 * Declares a typed handle for the header TextView and one String variable for a roster header row,
 * plus static factories that inflate that row or attach to a row view that already exists. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal with R.layout.list_item_roster_header.
 * setItem is abstract, so storing mItem and scheduling a rebind happen in the concrete class,
 * while getItem only reads the field.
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
 * Base type for list_item_roster_header: the views with ids and the layout's variables.
 */
public abstract class ListItemRosterHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView rosterHeaderText;

    /**
     * Written only by the subclass's setItem and read by getItem; it may be null.
     */
    @Bindable
    protected java.lang.String mItem;

    /**
     * The subclass finds the TextView in the inflated hierarchy and passes it in; _localFieldCount
     * tells the base class how many observable fields it tracks.
     */
    protected ListItemRosterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView rosterHeaderText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rosterHeaderText = rosterHeaderText;
    }

    public abstract void setItem(@Nullable java.lang.String item);

    @Nullable
    public java.lang.String getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemRosterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRosterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemRosterHeaderBinding>inflateInternal(inflater, R.layout.list_item_roster_header, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemRosterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRosterHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the row detached, so the caller decides
        // which container receives it.
        return ViewDataBinding.<ListItemRosterHeaderBinding>inflateInternal(inflater, R.layout.list_item_roster_header, null, false, component);
    }

    public static ListItemRosterHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemRosterHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from list_item_roster_header.
        return (ListItemRosterHeaderBinding)bind(component, view, R.layout.list_item_roster_header);
    }
}
