/*
 * Gives typed access to a media detail row: its LinearLayout container, bound to a Media item and
 * a ContentViewModel. inflate creates the row from list_item_media_detail, and bind wraps a view
 * already made from it. DataBindingUtil.getDefaultComponent() is used when no component is passed.
 * A subclass implements setItem and setVm and must store into mItem and mVm, which the getters
 * return.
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
 * Base type for list_item_media_detail: the views with ids and the layout's variables.
 */
public abstract class ListItemMediaDetailBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and final afterwards.
     */
    @NonNull
    public final android.widget.LinearLayout listItemArticleDetailContainer;

    /**
     * Null until setItem; getItem returns it unchanged.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.Media mItem;

    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * Takes the container already located by the subclass and passes the rest straight to
     * ViewDataBinding.
     */
    protected ListItemMediaDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout listItemArticleDetailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemArticleDetailContainer = listItemArticleDetailContainer;
    }

    /**
     * Implementations write mItem; without that, getItem keeps the earlier value.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.Media item);

    @Nullable
    public com.vallavel.alliance.data.models.content.Media getItem() {
        return mItem;
    }

    /**
     * Implementations write mVm; without that, getVm keeps the earlier value.
     */
    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemMediaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMediaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return ViewDataBinding.<ListItemMediaDetailBinding>inflateInternal(inflater, R.layout.list_item_media_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMediaDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent at all.
        return ViewDataBinding.<ListItemMediaDetailBinding>inflateInternal(inflater, R.layout.list_item_media_detail, null, false, component);
    }

    public static ListItemMediaDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemMediaDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base type returned by ViewDataBinding.bind.
        return (ListItemMediaDetailBinding)bind(component, view, R.layout.list_item_media_detail);
    }
}
