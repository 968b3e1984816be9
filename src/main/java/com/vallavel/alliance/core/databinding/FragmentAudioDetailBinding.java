/*
 * Base binding for fragment_audio_detail: it holds the audio detail title view and two bindable
 * Object variables, vm and details. The setters are abstract so that the concrete binding can
 * store each value and mark it dirty, while the getters return what was last stored. The static
 * inflate and bind overloads create the binding from a fresh inflation or from an existing view,
 * and use DataBindingUtil's default component when none is given.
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
 * Base type for fragment_audio_detail: the views with ids and the layout's variables.
 */
public abstract class FragmentAudioDetailBinding extends ViewDataBinding {
    /**
     * The title view is mapped by id and set once by the constructor.
     */
    @NonNull
    public final android.widget.TextView audioDetailTitle;

    /**
     * Both variables are typed as Object, so a value of any type is accepted without a cast.
     */
    @Bindable
    protected java.lang.Object mVm;

    /**
     * The concrete binding shows the string form of this value in the title.
     */
    @Bindable
    protected java.lang.Object mDetails;

    protected FragmentAudioDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView audioDetailTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.audioDetailTitle = audioDetailTitle;
    }

    public abstract void setVm(@Nullable java.lang.Object vm);

    @Nullable
    public java.lang.Object getVm() {
        return mVm;
    }

    /**
     * Each call replaces the stored value; null is allowed.
     */
    public abstract void setDetails(@Nullable java.lang.Object details);

    @Nullable
    public java.lang.Object getDetails() {
        // Null until setDetails runs.
        return mDetails;
    }

    @NonNull
    public static FragmentAudioDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAudioDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; otherwise root only lends layout
        // parameters.
        return ViewDataBinding.<FragmentAudioDetailBinding>inflateInternal(inflater, R.layout.fragment_audio_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAudioDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root view has no container layout parameters.
        return ViewDataBinding.<FragmentAudioDetailBinding>inflateInternal(inflater, R.layout.fragment_audio_detail, null, false, component);
    }

    public static FragmentAudioDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAudioDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast works because the layout id selects this binding type.
        return (FragmentAudioDetailBinding)bind(component, view, R.layout.fragment_audio_detail);
    }
}
