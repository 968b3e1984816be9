/*
 * Base binding for fragment_debug_feed_detail: it exposes one TextView for the detail text and a
 * single bindable String variable, details. setDetails is abstract so that the concrete binding
 * can store the string and mark it for rebind, and getDetails returns the stored value. The static
 * factories inflate the layout, with or without a parent, or wrap an existing view; the shorter
 * overloads pass DataBindingUtil's default component.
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
 * Base type for fragment_debug_feed_detail: the views with ids and the layout's variables.
 */
public abstract class FragmentDebugFeedDetailBinding extends ViewDataBinding {
    /**
     * The text view is set in the constructor and never reassigned.
     */
    @NonNull
    public final android.widget.TextView debugFeedDetailText;

    /**
     * Typed as String, so the concrete binding passes it to the text view without any conversion.
     */
    @Bindable
    protected java.lang.String mDetails;

    protected FragmentDebugFeedDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView debugFeedDetailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.debugFeedDetailText = debugFeedDetailText;
    }

    /**
     * Null is accepted.
     */
    public abstract void setDetails(@Nullable java.lang.String details);

    @Nullable
    public java.lang.String getDetails() {
        // Null until a value is set.
        return mDetails;
    }

    @NonNull
    public static FragmentDebugFeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDebugFeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view joins root; otherwise root only lends layout
        // parameters.
        return ViewDataBinding.<FragmentDebugFeedDetailBinding>inflateInternal(inflater, R.layout.fragment_debug_feed_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDebugFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDebugFeedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The returned root has no parent, so whoever receives it must add it to a container.
        return ViewDataBinding.<FragmentDebugFeedDetailBinding>inflateInternal(inflater, R.layout.fragment_debug_feed_detail, null, false, component);
    }

    public static FragmentDebugFeedDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDebugFeedDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the view's existing binding or creates one, cast to this type.
        return (FragmentDebugFeedDetailBinding)bind(component, view, R.layout.fragment_debug_feed_detail);
    }
}
