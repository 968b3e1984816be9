/*
 * Declares the typed face of the grid_item_gallery layout: an image view and a title view, plus an
 * IMedia item and a ContentViewModel as bindable variables. A subclass supplies the setters, and
 * the getters return whatever was last stored. The static inflate and bind methods build or attach
 * a binding for that layout resource and cast the result to this type. Overloads without a
 * component use DataBindingUtil's default component.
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
 * Base type for grid_item_gallery: the views with ids and the layout's variables.
 */
public abstract class GridItemGalleryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView gridItemGalleryImage;

    @NonNull
    public final android.widget.TextView gridItemGalleryTitle;

    /**
     * Stored by the subclass setter; getItem returns it unchanged, so it is null until something
     * is set.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.interfaces.IMedia mItem;

    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * The views arrive already found, and _localFieldCount is the number of observed fields, which
     * is passed up to ViewDataBinding.
     */
    protected GridItemGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView gridItemGalleryImage, android.widget.TextView gridItemGalleryTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridItemGalleryImage = gridItemGalleryImage;
        this.gridItemGalleryTitle = gridItemGalleryTitle;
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
    public static GridItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component keeps both overloads on one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GridItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GridItemGalleryBinding>inflateInternal(inflater, R.layout.grid_item_gallery, root, attachToRoot, component);
    }

    @NonNull
    public static GridItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GridItemGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is inflated without being added to
        // any parent.
        return ViewDataBinding.<GridItemGalleryBinding>inflateInternal(inflater, R.layout.grid_item_gallery, null, false, component);
    }

    public static GridItemGalleryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GridItemGalleryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was inflated from grid_item_gallery; the cast assumes the binding
        // found for the view is of this type.
        return (GridItemGalleryBinding)bind(component, view, R.layout.grid_item_gallery);
    }
}
