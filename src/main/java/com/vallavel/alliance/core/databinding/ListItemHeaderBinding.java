/*
 * Declares the typed binding for a section header row: one TextView and an item typed as plain
 * Object, so callers may hand it either a String or a Header. The static inflate overloads supply
 * R.layout.list_item_header to the data binding library, with the short forms using the default
 * component, and bind wraps an existing view. The subclass decides how the item becomes text.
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
 * Base type for list_item_header: the views with ids and the layout's variables.
 */
public abstract class ListItemHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView listItemHeaderText;

    /**
     * Typed as Object, so nothing here limits what is stored. Only a Header, a String or null can
     * be shown without a cast failure when the bindings run.
     */
    @Bindable
    protected java.lang.Object mItem;

    protected ListItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView listItemHeaderText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemHeaderText = listItemHeaderText;
    }

    public abstract void setItem(@Nullable java.lang.Object item);

    @Nullable
    public java.lang.Object getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params, and attachToRoot decides whether the row is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemHeaderBinding>inflateInternal(inflater, R.layout.list_item_header, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Builds a detached header with no parent.
        return ViewDataBinding.<ListItemHeaderBinding>inflateInternal(inflater, R.layout.list_item_header, null, false, component);
    }

    public static ListItemHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_header for the cast to hold.
        return (ListItemHeaderBinding)bind(component, view, R.layout.list_item_header);
    }
}
