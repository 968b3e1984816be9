/*
 * Declares the typed binding for the inbox message row: three TextViews for title, body and time,
 * plus the InboxMessage item. The static inflate and bind methods route through the deprecated
 * component-taking overloads. Those hand R.layout.list_item_generic_inbox_message to the data
 * binding library, which picks the binding class for that layout. setItem is abstract, and the
 * subclass both stores the item and schedules the views' update.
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
 * Base type for list_item_generic_inbox_message: the views with ids and the layout's variables.
 */
public abstract class ListItemGenericInboxMessageBinding extends ViewDataBinding {
    /**
     * The three TextViews arrive from the subclass constructor in the order title, body, time,
     * matching bindings[1] to bindings[3] there.
     */
    @NonNull
    public final android.widget.TextView inboxMessageTitle;

    @NonNull
    public final android.widget.TextView inboxMessageBody;

    @NonNull
    public final android.widget.TextView inboxMessageTime;

    /**
     * Holds whatever setItem last stored, null included. The subclass's click handler reads it at
     * tap time.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.extras.InboxMessage mItem;

    protected ListItemGenericInboxMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView inboxMessageTitle, android.widget.TextView inboxMessageBody, android.widget.TextView inboxMessageTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inboxMessageTitle = inboxMessageTitle;
        this.inboxMessageBody = inboxMessageBody;
        this.inboxMessageTime = inboxMessageTime;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.extras.InboxMessage item);

    @Nullable
    public com.vallavel.alliance.data.models.extras.InboxMessage getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemGenericInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a root given and attachToRoot false, the row gets layout params from the parent
        // without being added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemGenericInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemGenericInboxMessageBinding>inflateInternal(inflater, R.layout.list_item_generic_inbox_message, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemGenericInboxMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemGenericInboxMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row has no parent layout params until it is added
        // somewhere.
        return ViewDataBinding.<ListItemGenericInboxMessageBinding>inflateInternal(inflater, R.layout.list_item_generic_inbox_message, null, false, component);
    }

    public static ListItemGenericInboxMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemGenericInboxMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast only holds for views inflated from this layout id.
        return (ListItemGenericInboxMessageBinding)bind(component, view, R.layout.list_item_generic_inbox_message);
    }
}
