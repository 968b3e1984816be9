/*
 * Typed handle for the actionbar layout that exposes its two views with ids and the vm variable.
 * The static factories either inflate the layout or attach to a view that is already inflated.
 * Each factory without a component argument forwards to the deprecated overload, passing
 * DataBindingUtil's default component, and that overload hands the work to ViewDataBinding. The
 * subclass must implement setVm, while getVm only returns the stored field.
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
 * Base type for actionbar: the views with ids and the layout's variables.
 */
public abstract class ActionbarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView actionbarLogo;

    @NonNull
    public final android.widget.TextView actionbarTitle;

    @Bindable
    protected java.lang.Object mVm;

    /**
     * _localFieldCount is the number of observable fields the subclass watches; the two views
     * arrive already located in the inflated tree.
     */
    protected ActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView actionbarLogo, android.widget.TextView actionbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionbarLogo = actionbarLogo;
        this.actionbarTitle = actionbarTitle;
    }

    public abstract void setVm(@Nullable java.lang.Object vm);

    @Nullable
    public java.lang.Object getVm() {
        return mVm;
    }

    @NonNull
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActionbarBinding>inflateInternal(inflater, R.layout.actionbar, root, attachToRoot, component);
    }

    @NonNull
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActionbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout is inflated without parent layout parameters and stays
        // detached.
        return ViewDataBinding.<ActionbarBinding>inflateInternal(inflater, R.layout.actionbar, null, false, component);
    }

    public static ActionbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionbarBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds the binding for an already inflated view instead of inflating a new one, so the
        // view must be the root of this layout.
        return (ActionbarBinding)bind(component, view, R.layout.actionbar);
    }
}
