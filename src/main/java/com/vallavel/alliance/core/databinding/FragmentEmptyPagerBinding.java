/*
 * Base binding for fragment_empty_pager: it exposes the emptyView TextView and one bindable
 * Boolean variable, isEmpty. The concrete binding implements setIsEmpty to store the value and
 * schedule a rebind, and getIsEmpty returns what was stored. The static inflate and bind overloads
 * produce the binding from a new inflation or from an existing view, with DataBindingUtil's
 * default component when none is given.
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
 * Base type for fragment_empty_pager: the views with ids and the layout's variables.
 */
public abstract class FragmentEmptyPagerBinding extends ViewDataBinding {
    /**
     * Mapped by id and set once in the constructor.
     */
    @NonNull
    public final android.widget.TextView emptyView;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    protected java.lang.Boolean mIsEmpty;

    protected FragmentEmptyPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
    }

    /**
     * Null is allowed; the concrete binding decides how null is shown.
     */
    public abstract void setIsEmpty(@Nullable java.lang.Boolean isEmpty);

    @Nullable
    public java.lang.Boolean getIsEmpty() {
        return mIsEmpty;
    }

    @NonNull
    public static FragmentEmptyPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmptyPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<FragmentEmptyPagerBinding>inflateInternal(inflater, R.layout.fragment_empty_pager, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentEmptyPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentEmptyPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent; the caller attaches the returned root.
        return ViewDataBinding.<FragmentEmptyPagerBinding>inflateInternal(inflater, R.layout.fragment_empty_pager, null, false, component);
    }

    public static FragmentEmptyPagerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEmptyPagerBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already on the view or creates one, cast to this type.
        return (FragmentEmptyPagerBinding)bind(component, view, R.layout.fragment_empty_pager);
    }
}
