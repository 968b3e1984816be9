/*
 * Declares the typed face of list_item_content: an image view and a title view, plus an IMedia
 * item and a ContentViewModel as bindable variables. Setters are abstract and supplied by a
 * subclass. The getters return the stored fields, which are null until a setter runs. The static
 * inflate and bind methods build or attach a binding for that layout and cast it to this type.
 * Overloads without a component use DataBindingUtil's default component.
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
 * Base type for list_item_content: the views with ids and the layout's variables.
 */
public abstract class ListItemContentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView listItemContentImage;

    @NonNull
    public final android.widget.TextView listItemContentTitle;

    /**
     * Stored by the subclass setter; getItem returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.interfaces.IMedia mItem;

    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * The views are already found, and _localFieldCount is the number of observed fields that
     * ViewDataBinding tracks.
     */
    protected ListItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView listItemContentImage, android.widget.TextView listItemContentTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemContentImage = listItemContentImage;
        this.listItemContentTitle = listItemContentTitle;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.interfaces.IMedia item);

    @Nullable
    public com.vallavel.alliance.data.models.interfaces.IMedia getItem() {
        return mItem;
    }

    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so both overloads share one path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemContentBinding>inflateInternal(inflater, R.layout.list_item_content, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent and is not attached.
        return ViewDataBinding.<ListItemContentBinding>inflateInternal(inflater, R.layout.list_item_content, null, false, component);
    }

    public static ListItemContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on a view from list_item_content, because the cast assumes that binding type.
        return (ListItemContentBinding)bind(component, view, R.layout.list_item_content);
    }
}
