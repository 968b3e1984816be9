/*
 * Declares the typed binding for the debug text-line layout, which holds the one TextView with an
 * id and the DebugInfoText item. Its static factories inflate or bind that layout through the data
 * binding library. The overloads without a component pass the default component on to the
 * deprecated overloads, which do the work. setItem is left to the generated subclass, which also
 * schedules the views' update.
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
 * Base type for list_item_debug_text_line: the views with ids and the layout's variables.
 */
public abstract class ListItemDebugTextLineBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the view the subclass found in the layout.
     */
    @NonNull
    public final android.widget.TextView debugTextLine;

    /**
     * Written only by the subclass's setItem. getItem returns it exactly as last set, including
     * null.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.DebugInfoText mItem;

    protected ListItemDebugTextLineBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugTextLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugTextLine = debugTextLine;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugInfoText item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.DebugInfoText getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemDebugTextLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing root with attachToRoot false lets the row take layout params from the parent
        // without being added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugTextLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemDebugTextLineBinding>inflateInternal(inflater, R.layout.list_item_debug_text_line, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemDebugTextLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemDebugTextLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the returned binding's root is detached and carries no layout
        // params from a parent.
        return ViewDataBinding.<ListItemDebugTextLineBinding>inflateInternal(inflater, R.layout.list_item_debug_text_line, null, false, component);
    }

    public static ListItemDebugTextLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemDebugTextLineBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to create, so the cast holds only for
        // views inflated from list_item_debug_text_line.
        return (ListItemDebugTextLineBinding)bind(component, view, R.layout.list_item_debug_text_line);
    }
}
