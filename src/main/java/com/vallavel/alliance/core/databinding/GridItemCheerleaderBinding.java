/*
 * Exposes the image and name views of the grid_item_cheerleader layout. It holds a Person item and
 * a ContentViewModel as the layout's variables. The setters are abstract, so the subclass decides
 * how stored values reach the two views and when a rebind is scheduled. inflate creates the item
 * view from the layout, and bind wraps one created elsewhere. Both use the default component
 * unless one is passed.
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
 * Base type for grid_item_cheerleader: the views with ids and the layout's variables.
 */
public abstract class GridItemCheerleaderBinding extends ViewDataBinding {
    /**
     * Final and set once from the mapped views.
     */
    @NonNull
    public final android.widget.ImageView gridItemCheerleaderImage;

    @NonNull
    public final android.widget.TextView gridItemCheerleaderName;

    /**
     * Null until setItem is called. getItem returns it as is.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.Person mItem;

    /**
     * Null until setVm is called. getVm returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * Stores the views found by the subclass and passes the watched-field count to
     * ViewDataBinding.
     */
    protected GridItemCheerleaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView gridItemCheerleaderImage, android.widget.TextView gridItemCheerleaderName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridItemCheerleaderImage = gridItemCheerleaderImage;
        this.gridItemCheerleaderName = gridItemCheerleaderName;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.Person item);

    @Nullable
    public com.vallavel.alliance.data.models.content.Person getItem() {
        return mItem;
    }

    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static GridItemCheerleaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GridItemCheerleaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the caller must add the view, and root supplies only layout
        // params.
        return ViewDataBinding.<GridItemCheerleaderBinding>inflateInternal(inflater, R.layout.grid_item_cheerleader, root, attachToRoot, component);
    }

    @NonNull
    public static GridItemCheerleaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GridItemCheerleaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view gets no container layout params.
        return ViewDataBinding.<GridItemCheerleaderBinding>inflateInternal(inflater, R.layout.grid_item_cheerleader, null, false, component);
    }

    public static GridItemCheerleaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GridItemCheerleaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from grid_item_cheerleader.
        return (GridItemCheerleaderBinding)bind(component, view, R.layout.grid_item_cheerleader);
    }
}
