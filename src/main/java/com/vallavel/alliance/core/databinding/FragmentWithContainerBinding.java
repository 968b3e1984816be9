/*
 * Provides typed inflate and bind entry points for the fragment_with_container layout, which
 * exposes no views and no variables through this type. inflate builds the tree from the layout and
 * returns the binding the library creates for it. bind wraps a tree that was already inflated.
 * Callers reach the layout's root through ViewDataBinding.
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
 * Base type for fragment_with_container: the views with ids and the layout's variables.
 */
public abstract class FragmentWithContainerBinding extends ViewDataBinding {
    /**
     * Only forwards to ViewDataBinding, since there are no fields to set.
     */
    protected FragmentWithContainerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentWithContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWithContainerBinding>inflateInternal(inflater, R.layout.fragment_with_container, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWithContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWithContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the caller supplies layout params when adding the view.
        return ViewDataBinding.<FragmentWithContainerBinding>inflateInternal(inflater, R.layout.fragment_with_container, null, false, component);
    }

    public static FragmentWithContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWithContainerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from fragment_with_container.
        return (FragmentWithContainerBinding)bind(component, view, R.layout.fragment_with_container);
    }
}
