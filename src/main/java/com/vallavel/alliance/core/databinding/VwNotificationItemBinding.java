/*
 * Declares the title and body views and the InboxMessage item variable of the notification item
 * layout, with static helpers that inflate or bind it. Every inflate overload reaches
 * inflateInternal with vw_notification_item, and the short forms pass the default binding
 * component. bind looks up or creates the binding for an existing view and casts it. Subclasses
 * implement setItem, which stores the message and schedules a rebind of both text views.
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
 * Base type for vw_notification_item: the views with ids and the layout's variables.
 */
public abstract class VwNotificationItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView notificationItemTitle;

    @NonNull
    public final android.widget.TextView notificationItemBody;

    /**
     * The message shown by this row. It is written in setItem and read by getItem and by the row's
     * click handling in the subclass.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.extras.InboxMessage mItem;

    /**
     * Title and body arrive already cast from the binding slots that the subclass maps.
     */
    protected VwNotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView notificationItemTitle, android.widget.TextView notificationItemBody) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationItemTitle = notificationItemTitle;
        this.notificationItemBody = notificationItemBody;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.extras.InboxMessage item);

    @Nullable
    public com.vallavel.alliance.data.models.extras.InboxMessage getItem() {
        return mItem;
    }

    @NonNull
    public static VwNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form of the four-argument inflate, using the default binding component.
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
        // With no parent the view is inflated detached and without parent layout params.
        return ViewDataBinding.<VwNotificationItemBinding>inflateInternal(inflater, R.layout.vw_notification_item, null, false, component);
    }

    public static VwNotificationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VwNotificationItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view belongs to vw_notification_item.
        return (VwNotificationItemBinding)bind(component, view, R.layout.vw_notification_item);
    }
}
