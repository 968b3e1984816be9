/*
 * Exposes the two views of the fragment_screen_debug_list layout, a button container and a debug
 * list, with static inflate and bind entry points. The layout has no variables, so there are no
 * setters. Callers fill the list and the container directly through the exposed views. inflate
 * builds a new tree, and bind wraps one already inflated from this layout.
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
 * Base type for fragment_screen_debug_list: the views with ids and the layout's variables.
 */
public abstract class FragmentScreenDebugListBinding extends ViewDataBinding {
    /**
     * A LinearLayout, so children added to it are laid out in a line in the order they are added.
     */
    @NonNull
    public final android.widget.LinearLayout developerButtonContainer;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView developerDebugList;

    /**
     * Only stores the views the subclass found. Nothing is bound here.
     */
    protected FragmentScreenDebugListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout developerButtonContainer, androidx.recyclerview.widget.RecyclerView developerDebugList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.developerButtonContainer = developerButtonContainer;
        this.developerDebugList = developerDebugList;
    }

    @NonNull
    public static FragmentScreenDebugListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScreenDebugListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentScreenDebugListBinding>inflateInternal(inflater, R.layout.fragment_screen_debug_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentScreenDebugListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentScreenDebugListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller adds the view and supplies its layout params.
        return ViewDataBinding.<FragmentScreenDebugListBinding>inflateInternal(inflater, R.layout.fragment_screen_debug_list, null, false, component);
    }

    public static FragmentScreenDebugListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentScreenDebugListBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for views inflated from fragment_screen_debug_list, given the cast.
        return (FragmentScreenDebugListBinding)bind(component, view, R.layout.fragment_screen_debug_list);
    }
}
