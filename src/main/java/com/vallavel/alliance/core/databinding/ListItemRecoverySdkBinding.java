/*
 * Declares the typed handle for list_item_recovery_sdk: one public text view and an item typed
 * only as Object. The static factories inflate the layout or bind an existing view from it through
 * ViewDataBinding with R.layout.list_item_recovery_sdk, using the default component unless one is
 * given. The subclass implements setItem, and getItem returns the stored value, which is null
 * until set.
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
 * Base type for list_item_recovery_sdk: the views with ids and the layout's variables.
 */
public abstract class ListItemRecoverySdkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView recoverySdkText;

    /**
     * Typed as Object here, but the shown subclass casts it to RecoveryItem when binding, so a
     * value of another type fails in that pass and not in setItem.
     */
    @Bindable
    protected java.lang.Object mItem;

    /**
     * The subclass passes the text view from slot 1 of its bindings array.
     */
    protected ListItemRecoverySdkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView recoverySdkText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recoverySdkText = recoverySdkText;
    }

    public abstract void setItem(@Nullable java.lang.Object item);

    @Nullable
    public java.lang.Object getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemRecoverySdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so adapters registered on it apply here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRecoverySdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters.
        return ViewDataBinding.<ListItemRecoverySdkBinding>inflateInternal(inflater, R.layout.list_item_recovery_sdk, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemRecoverySdkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRecoverySdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent; the returned root is not attached anywhere.
        return ViewDataBinding.<ListItemRecoverySdkBinding>inflateInternal(inflater, R.layout.list_item_recovery_sdk, null, false, component);
    }

    public static ListItemRecoverySdkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemRecoverySdkBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_recovery_sdk, or the cast fails.
        return (ListItemRecoverySdkBinding)bind(component, view, R.layout.list_item_recovery_sdk);
    }
}
