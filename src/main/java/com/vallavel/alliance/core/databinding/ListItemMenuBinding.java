/*
 * Gives typed access to one menu row: a RelativeLayout wrapper, an image, a label and a group
 * state image, bound to an AllianceMenuViewModel and a MenuItem. inflate builds the row from
 * list_item_menu, and bind wraps an existing view from that layout. Overloads without a component
 * take DataBindingUtil.getDefaultComponent(). Both variables are set through abstract setters that
 * a subclass implements, and the getters return mConfigViewModel and mConfigItem as that subclass
 * left them.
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
 * Base type for list_item_menu: the views with ids and the layout's variables.
 */
public abstract class ListItemMenuBinding extends ViewDataBinding {
    /**
     * The four view fields are final and assigned only in the constructor, from its arguments in
     * order.
     */
    @NonNull
    public final com.vallavel.alliance.ui.views.widgets.AllianceImageView groupState;

    @NonNull
    public final com.vallavel.alliance.ui.views.widgets.AllianceImageView menuItemImage;

    @NonNull
    public final android.widget.TextView menuItemLabel;

    @NonNull
    public final android.widget.RelativeLayout menuItemWrapper;

    /**
     * Null until setConfigViewModel runs in a subclass.
     */
    @Bindable
    protected com.vallavel.alliance.components.menu.AllianceMenuViewModel mConfigViewModel;

    @Bindable
    protected com.vallavel.alliance.components.menu.MenuItem mConfigItem;

    /**
     * Parameter order is groupState, menuItemImage, menuItemLabel, menuItemWrapper. The two
     * AllianceImageView arguments share a type, so swapping them would still compile and bind the
     * wrong views.
     */
    protected ListItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, com.vallavel.alliance.ui.views.widgets.AllianceImageView groupState, com.vallavel.alliance.ui.views.widgets.AllianceImageView menuItemImage, android.widget.TextView menuItemLabel, android.widget.RelativeLayout menuItemWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupState = groupState;
        this.menuItemImage = menuItemImage;
        this.menuItemLabel = menuItemLabel;
        this.menuItemWrapper = menuItemWrapper;
    }

    /**
     * An implementation must store into mConfigViewModel for getConfigViewModel to return it.
     */
    public abstract void setConfigViewModel(@Nullable com.vallavel.alliance.components.menu.AllianceMenuViewModel configViewModel);

    @Nullable
    public com.vallavel.alliance.components.menu.AllianceMenuViewModel getConfigViewModel() {
        return mConfigViewModel;
    }

    /**
     * Likewise, an implementation must store into mConfigItem for getConfigItem to return it.
     */
    public abstract void setConfigItem(@Nullable com.vallavel.alliance.components.menu.MenuItem configItem);

    @Nullable
    public com.vallavel.alliance.components.menu.MenuItem getConfigItem() {
        return mConfigItem;
    }

    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four argument inflate with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemMenuBinding>inflateInternal(inflater, R.layout.list_item_menu, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No root and no attachment, so the caller places the view.
        return ViewDataBinding.<ListItemMenuBinding>inflateInternal(inflater, R.layout.list_item_menu, null, false, component);
    }

    public static ListItemMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding returned by bind.
        return (ListItemMenuBinding)bind(component, view, R.layout.list_item_menu);
    }
}
