/*
 * Base binding for fragment_inbox_notification_center. It exposes four views: an empty-state text,
 * a loading spinner, the notification list and a header. It also holds four bindable variables:
 * isLoading, isEmpty, showHeader and vm. Each variable has an abstract setter, left to the
 * concrete binding to store the value and mark it for rebind, and a getter that returns the stored
 * value. The static inflate and bind overloads produce the binding from a new inflation or from an
 * existing view, and the shorter overloads pass DataBindingUtil's default component.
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
 * Base type for fragment_inbox_notification_center: the views with ids and the layout's variables.
 */
public abstract class FragmentInboxNotificationCenterBinding extends ViewDataBinding {
    /**
     * All four views are assigned once in the constructor from the mapped layout and are never
     * reassigned.
     */
    @NonNull
    public final android.widget.TextView emptyView;

    @NonNull
    public final android.widget.ProgressBar loadingSpinner;

    /**
     * Only the list view itself; this type sets no adapter or layout manager on it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView notificationCenter;

    @NonNull
    public final android.widget.TextView notificationHeader;

    /**
     * The three flags are boxed Booleans, so each may be null until it is set.
     */
    @Bindable
    protected java.lang.Boolean mIsLoading;

    @Bindable
    protected java.lang.Boolean mIsEmpty;

    @Bindable
    protected java.lang.Boolean mShowHeader;

    /**
     * vm is typed as Object, so any view model fits without a cast.
     */
    @Bindable
    protected java.lang.Object mVm;

    /**
     * The view arguments come in this order: emptyView, loadingSpinner, notificationCenter,
     * notificationHeader. A subclass must pass them in the same order, or the fields get the wrong
     * views.
     */
    protected FragmentInboxNotificationCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView emptyView, android.widget.ProgressBar loadingSpinner, androidx.recyclerview.widget.RecyclerView notificationCenter, android.widget.TextView notificationHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.loadingSpinner = loadingSpinner;
        this.notificationCenter = notificationCenter;
        this.notificationHeader = notificationHeader;
    }

    /**
     * The setters are abstract; the concrete binding decides which dirty bit each one sets.
     */
    public abstract void setIsLoading(@Nullable java.lang.Boolean isLoading);

    @Nullable
    public java.lang.Boolean getIsLoading() {
        // Returns the stored value, which is null before the first set.
        return mIsLoading;
    }

    public abstract void setIsEmpty(@Nullable java.lang.Boolean isEmpty);

    @Nullable
    public java.lang.Boolean getIsEmpty() {
        return mIsEmpty;
    }

    public abstract void setShowHeader(@Nullable java.lang.Boolean showHeader);

    @Nullable
    public java.lang.Boolean getShowHeader() {
        return mShowHeader;
    }

    public abstract void setVm(@Nullable java.lang.Object vm);

    @Nullable
    public java.lang.Object getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentInboxNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInboxNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return ViewDataBinding.<FragmentInboxNotificationCenterBinding>inflateInternal(inflater, R.layout.fragment_inbox_notification_center, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentInboxNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentInboxNotificationCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root.
        return ViewDataBinding.<FragmentInboxNotificationCenterBinding>inflateInternal(inflater, R.layout.fragment_inbox_notification_center, null, false, component);
    }

    public static FragmentInboxNotificationCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentInboxNotificationCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the view's existing binding or creates one, cast to this type.
        return (FragmentInboxNotificationCenterBinding)bind(component, view, R.layout.fragment_inbox_notification_center);
    }
}
