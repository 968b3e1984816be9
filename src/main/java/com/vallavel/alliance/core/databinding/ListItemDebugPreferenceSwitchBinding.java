/*
 * Gives callers a typed handle on the list_item_debug_preference_switch layout: a final reference
 * to its Switch and a nullable DebugInfoSwitch slot that a subclass renders and listens through.
 * The inflate overloads reach ViewDataBinding.inflateInternal with this layout's id. The bind
 * overloads cast the base bind result for an existing view. Forms without a component pass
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
 * Base type for list_item_debug_preference_switch: the views with ids and the layout's variables.
 */
public abstract class ListItemDebugPreferenceSwitchBinding extends ViewDataBinding {
    /**
     * One Switch carries both the title text and the checked state, so there is no separate label
     * view.
     */
    @NonNull
    public final android.widget.Switch debugPreferenceSwitch;

    /**
     * Null until the subclass's setItem runs; the subclass also reads it when the Switch is
     * toggled.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch mItem;

    protected ListItemDebugPreferenceSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Switch debugPreferenceSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugPreferenceSwitch = debugPreferenceSwitch;
    }

    /**
     * Implementations store the item and schedule a rebind rather than touching the Switch at
     * once.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemDebugPreferenceSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugPreferenceSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemDebugPreferenceSwitchBinding>inflateInternal(inflater, R.layout.list_item_debug_preference_switch, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDebugPreferenceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugPreferenceSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and false: the row comes back without a parent.
        return ViewDataBinding.<ListItemDebugPreferenceSwitchBinding>inflateInternal(inflater, R.layout.list_item_debug_preference_switch, null, false, component);
    }

    public static ListItemDebugPreferenceSwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugPreferenceSwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of this layout; the result is cast to this abstract type.
        return (ListItemDebugPreferenceSwitchBinding)bind(component, view, R.layout.list_item_debug_preference_switch);
    }
}
