/*
 * Holds the three sort buttons of a roster sort bar and the RosterSortBar variable that drives
 * their labels and taps. Callers get an instance through inflate, which loads
 * R.layout.list_item_roster_sort_bar with DataBindingUtil's default component unless one is given.
 * They can also call bind on a view already built from that layout. The concrete subclass
 * implements setItem, while this class only keeps the buttons handed to its constructor and
 * returns mItem from getItem.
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
 * Base type for list_item_roster_sort_bar: the views with ids and the layout's variables.
 */
public abstract class ListItemRosterSortBarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button rosterSortName;

    @NonNull
    public final android.widget.Button rosterSortNumber;

    @NonNull
    public final android.widget.Button rosterSortPosition;

    /**
     * Set by the subclass's setItem; while null, the buttons get null text and a tap triggers no
     * sort.
     */
    @Bindable
    protected com.vallavel.alliance.components.roster.RosterSortBar mItem;

    /**
     * The buttons arrive in the order name, number, position, matching binding indices 1 to 3 in
     * the subclass.
     */
    protected ListItemRosterSortBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button rosterSortName, android.widget.Button rosterSortNumber, android.widget.Button rosterSortPosition) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rosterSortName = rosterSortName;
        this.rosterSortNumber = rosterSortNumber;
        this.rosterSortPosition = rosterSortPosition;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.components.roster.RosterSortBar item);

    @Nullable
    public com.vallavel.alliance.components.roster.RosterSortBar getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemRosterSortBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the binding's root is added to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRosterSortBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemRosterSortBarBinding>inflateInternal(inflater, R.layout.list_item_roster_sort_bar, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemRosterSortBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemRosterSortBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemRosterSortBarBinding>inflateInternal(inflater, R.layout.list_item_roster_sort_bar, null, false, component);
    }

    public static ListItemRosterSortBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemRosterSortBarBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_roster_sort_bar, or the cast to this type can fail.
        return (ListItemRosterSortBarBinding)bind(component, view, R.layout.list_item_roster_sort_bar);
    }
}
