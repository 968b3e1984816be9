/*
 * Base binding for the activity_video_detail layout: it exposes the detail container view and
 * holds one bindable variable, vm, typed as Object. Subclasses implement setVm so that storing the
 * value also marks it dirty, and getVm returns whatever was last stored. The static inflate and
 * bind overloads either inflate the layout or wrap an existing view; the overloads without a
 * component delegate to DataBindingUtil's default component.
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
 * Base type for activity_video_detail: the views with ids and the layout's variables.
 */
public abstract class ActivityVideoDetailBinding extends ViewDataBinding {
    /**
     * The container is found by id and assigned once in the constructor.
     */
    @NonNull
    public final android.widget.FrameLayout videoDetailContainer;

    @Bindable
    protected java.lang.Object mVm;

    protected ActivityVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout videoDetailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoDetailContainer = videoDetailContainer;
    }

    /**
     * The concrete binding implements this, and also flags the value for the next rebind.
     */
    public abstract void setVm(@Nullable java.lang.Object vm);

    @Nullable
    public java.lang.Object getVm() {
        // Null until setVm is called.
        return mVm;
    }

    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, null, false, component);
    }

    public static ActivityVideoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding already attached to the view, or builds one for it.
        return (ActivityVideoDetailBinding)bind(component, view, R.layout.activity_video_detail);
    }
}
