/*
 * Gives the ways to obtain the binding for the activity_singlepane_toolbar_only layout, either by
 * inflating the layout or by wrapping a view that is already inflated. The type exposes no views
 * or variables, so it only adds these static factories over ViewDataBinding. Each overload without
 * a component argument forwards to the one that takes DataBindingUtil's default component.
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
 * Base type for activity_singlepane_toolbar_only: the views with ids and the layout's variables.
 */
public abstract class ActivitySinglepaneToolbarOnlyBinding extends ViewDataBinding {
    /**
     * The local field count is the number of observables this binding watches; subclasses pass it
     * straight through.
     */
    protected ActivitySinglepaneToolbarOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivitySinglepaneToolbarOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySinglepaneToolbarOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the new view is not
        // added to it.
        return ViewDataBinding.<ActivitySinglepaneToolbarOnlyBinding>inflateInternal(inflater, R.layout.activity_singlepane_toolbar_only, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySinglepaneToolbarOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySinglepaneToolbarOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view is not in any container and the
        // caller must add it.
        return ViewDataBinding.<ActivitySinglepaneToolbarOnlyBinding>inflateInternal(inflater, R.layout.activity_singlepane_toolbar_only, null, false, component);
    }

    public static ActivitySinglepaneToolbarOnlyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySinglepaneToolbarOnlyBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already attached to the view or builds one for it; the cast holds
        // because the layout id selects this binding type.
        return (ActivitySinglepaneToolbarOnlyBinding)bind(component, view, R.layout.activity_singlepane_toolbar_only);
    }
}
