/*
 * Exposes the spinner and empty view of the fragment_paging layout and holds its two Boolean
 * variables. It also offers static ways to get a binding for that layout. inflate builds a new
 * view tree and returns its binding, while bind wraps a tree inflated elsewhere. Both use the
 * default component unless one is passed. The setters are abstract, so the subclass decides how a
 * new value reaches the views.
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
 * Base type for fragment_paging: the views with ids and the layout's variables.
 */
public abstract class FragmentPagingBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the mapped views and never reassigned.
     */
    @NonNull
    public final android.widget.TextView emptyView;

    @NonNull
    public final android.widget.ProgressBar loadingSpinner;

    /**
     * Null until setIsLoading is called. getIsLoading returns it as is, with no default.
     */
    @Bindable
    protected java.lang.Boolean mIsLoading;

    @Bindable
    protected java.lang.Boolean mIsEmpty;

    /**
     * The subclass has already found the views. This constructor only stores them and passes the
     * watched-field count on.
     */
    protected FragmentPagingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyView, android.widget.ProgressBar loadingSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.loadingSpinner = loadingSpinner;
    }

    public abstract void setIsLoading(@Nullable java.lang.Boolean isLoading);

    @Nullable
    public java.lang.Boolean getIsLoading() {
        return mIsLoading;
    }

    public abstract void setIsEmpty(@Nullable java.lang.Boolean isEmpty);

    @Nullable
    public java.lang.Boolean getIsEmpty() {
        return mIsEmpty;
    }

    @NonNull
    public static FragmentPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPagingBinding>inflateInternal(inflater, R.layout.fragment_paging, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPagingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the new tree gets no container layout params and is not attached.
        return ViewDataBinding.<FragmentPagingBinding>inflateInternal(inflater, R.layout.fragment_paging, null, false, component);
    }

    public static FragmentPagingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPagingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from fragment_paging.
        return (FragmentPagingBinding)bind(component, view, R.layout.fragment_paging);
    }
}
