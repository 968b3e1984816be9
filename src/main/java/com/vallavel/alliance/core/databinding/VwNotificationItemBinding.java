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
 * Base type for vw_notification_item: the views with ids and the layout's variables.
 */
public abstract class VwNotificationItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView notificationItemText;

    @Bindable
    protected java.lang.Object mItem;

    protected VwNotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView notificationItemText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationItemText = notificationItemText;
    }

    public abstract void setItem(@Nullable java.lang.Object item);

    @Nullable
    public java.lang.Object getItem() {
        return mItem;
    }

    @NonNull
    public static VwNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VwNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VwNotificationItemBinding>inflateInternal(inflater, R.layout.vw_notification_item, root, attachToRoot, component);
    }

    @NonNull
    public static VwNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VwNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VwNotificationItemBinding>inflateInternal(inflater, R.layout.vw_notification_item, null, false, component);
    }

    public static VwNotificationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VwNotificationItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (VwNotificationItemBinding)bind(component, view, R.layout.vw_notification_item);
    }
}
