/*
 * Exposes the list and spinner of the fragment_recycler layout and holds its two variables: a
 * Boolean loading flag and a vm typed as Object. It also provides static inflate and bind entry
 * points. inflate builds the tree from the layout, bind wraps an existing one, and both return the
 * subclass the library picks for the layout. Values pass through the abstract setters, which the
 * subclass implements to store them and schedule a rebind.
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
 * Base type for fragment_recycler: the views with ids and the layout's variables.
 */
public abstract class FragmentRecyclerBinding extends ViewDataBinding {
    /**
     * Final and set by the constructor, so it is the same RecyclerView for the binding's whole
     * life.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView allianceListview;

    @NonNull
    public final android.widget.ProgressBar loadingSpinner;

    /**
     * Null until first set. getIsLoading returns it unchanged.
     */
    @Bindable
    protected java.lang.Boolean mIsLoading;

    /**
     * Typed as Object, so any value is accepted and callers must cast what getVm returns.
     */
    @Bindable
    protected java.lang.Object mVm;

    protected FragmentRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView allianceListview, android.widget.ProgressBar loadingSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allianceListview = allianceListview;
        this.loadingSpinner = loadingSpinner;
    }

    public abstract void setIsLoading(@Nullable java.lang.Boolean isLoading);

    @Nullable
    public java.lang.Boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * The subclass stores the value and marks it for the next pass.
     */
    public abstract void setVm(@Nullable java.lang.Object vm);

    @Nullable
    public java.lang.Object getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRecyclerBinding>inflateInternal(inflater, R.layout.fragment_recycler, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller supplies layout params when adding
        // the view.
        return ViewDataBinding.<FragmentRecyclerBinding>inflateInternal(inflater, R.layout.fragment_recycler, null, false, component);
    }

    public static FragmentRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only for views inflated from fragment_recycler, since the result is cast to this
        // type.
        return (FragmentRecyclerBinding)bind(component, view, R.layout.fragment_recycler);
    }
}
