/*
 * Declares the typed handle for list_item_player: one public name view, a bindable Player item and
 * a bindable ContentViewModel. The static factories inflate that layout or attach to a view from
 * it, passing R.layout.list_item_player to ViewDataBinding, with the default component unless one
 * is supplied. The concrete subclass implements both setters, each storing its field and
 * scheduling a rebind. The getters return the last stored value, null until set.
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
 * Base type for list_item_player: the views with ids and the layout's variables.
 */
public abstract class ListItemPlayerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView listItemPlayerName;

    /**
     * Protected so the subclass can read it when it writes the name.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.Player mItem;

    /**
     * Stored by the subclass's setVm and returned by getVm.
     */
    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * The subclass passes the name view from slot 1 of its bindings array; _localFieldCount goes
     * straight to ViewDataBinding.
     */
    protected ListItemPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView listItemPlayerName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemPlayerName = listItemPlayerName;
    }

    /**
     * Implementations must set mItem before scheduling the rebind, because the binding pass reads
     * the field.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.Player item);

    @Nullable
    public com.vallavel.alliance.data.models.content.Player getItem() {
        return mItem;
    }

    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so adapters registered on it apply here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the row stays
        // detached.
        return ViewDataBinding.<ListItemPlayerBinding>inflateInternal(inflater, R.layout.list_item_player, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent; the caller adds the returned root view itself.
        return ViewDataBinding.<ListItemPlayerBinding>inflateInternal(inflater, R.layout.list_item_player, null, false, component);
    }

    public static ListItemPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_player; the cast assumes the binding for that layout
        // is this type.
        return (ListItemPlayerBinding)bind(component, view, R.layout.list_item_player);
    }
}
