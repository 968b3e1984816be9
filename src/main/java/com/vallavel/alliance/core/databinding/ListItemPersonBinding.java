/*
 * Gives typed access to one person row: an ImageView and two TextViews for name and title, bound
 * to a Person and a ContentViewModel. inflate builds the row from list_item_person, and bind wraps
 * an existing view from it, using DataBindingUtil.getDefaultComponent() when no component is
 * given. ListItemPersonBindingImpl supplies setItem and setVm, storing into mItem and mVm, which
 * the getters read, and fills the views from those values.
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
 * Base type for list_item_person: the views with ids and the layout's variables.
 */
public abstract class ListItemPersonBinding extends ViewDataBinding {
    /**
     * All three view fields are final and set only by the constructor.
     */
    @NonNull
    public final android.widget.ImageView listItemPersonImage;

    @NonNull
    public final android.widget.TextView listItemPersonName;

    @NonNull
    public final android.widget.TextView listItemPersonTitle;

    @Bindable
    protected com.vallavel.alliance.data.models.content.Person mItem;

    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * The two TextView parameters share a type, so name and title must come in that order; the
     * implementation passes bindings[2], then bindings[3].
     */
    protected ListItemPersonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView listItemPersonImage, android.widget.TextView listItemPersonName, android.widget.TextView listItemPersonTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemPersonImage = listItemPersonImage;
        this.listItemPersonName = listItemPersonName;
        this.listItemPersonTitle = listItemPersonTitle;
    }

    /**
     * The implementation stores the person, sets bit 0x1 and schedules a rebind that refills all
     * three views.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.Person item);

    @Nullable
    public com.vallavel.alliance.data.models.content.Person getItem() {
        return mItem;
    }

    /**
     * The implementation sets bit 0x2, which updates no view but changes which view model receives
     * clicks.
     */
    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true makes root the parent; false uses it only for layout parameters.
        return ViewDataBinding.<ListItemPersonBinding>inflateInternal(inflater, R.layout.list_item_person, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null root and not attached.
        return ViewDataBinding.<ListItemPersonBinding>inflateInternal(inflater, R.layout.list_item_person, null, false, component);
    }

    public static ListItemPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPersonBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the base type that bind returns.
        return (ListItemPersonBinding)bind(component, view, R.layout.list_item_person);
    }
}
