/*
 * Gives typed access to the single-pane drawer layout, activity_singlepane_drawer. It exposes the
 * DrawerLayout, an AllianceBottomNavigationView, and the navigation component, which is a nested
 * VwNavigationComponentBinding for an included layout. The layout declares no variables. The
 * factories all call ViewDataBinding with that layout id, using the default binding component
 * unless the caller gives one.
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
 * Base type for activity_singlepane_drawer: the views with ids and the layout's variables.
 */
public abstract class ActivitySinglepaneDrawerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final com.vallavel.alliance.ui.views.layouts.AllianceBottomNavigationView mainBottomNav;

    /**
     * A binding of its own rather than a view: it gives typed access to the views inside the
     * included layout.
     */
    @NonNull
    public final VwNavigationComponentBinding navigationComponent;

    /**
     * All three must be passed in this order. _localFieldCount tells the base how many observable
     * fields the subclass watches.
     */
    protected ActivitySinglepaneDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.drawerlayout.widget.DrawerLayout drawerLayout, com.vallavel.alliance.ui.views.layouts.AllianceBottomNavigationView mainBottomNav, VwNavigationComponentBinding navigationComponent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.mainBottomNav = mainBottomNav;
        this.navigationComponent = navigationComponent;
    }

    @NonNull
    public static ActivitySinglepaneDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot decides whether the tree joins root or only
        // takes its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySinglepaneDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_singlepane_drawer and returns its binding, which also builds the
        // binding for the included navigation layout.
        return ViewDataBinding.<ActivitySinglepaneDrawerBinding>inflateInternal(inflater, R.layout.activity_singlepane_drawer, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySinglepaneDrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySinglepaneDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The tree is created without a parent and must be attached by the caller.
        return ViewDataBinding.<ActivitySinglepaneDrawerBinding>inflateInternal(inflater, R.layout.activity_singlepane_drawer, null, false, component);
    }

    public static ActivitySinglepaneDrawerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySinglepaneDrawerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_singlepane_drawer. Otherwise the cast fails.
        return (ActivitySinglepaneDrawerBinding)bind(component, view, R.layout.activity_singlepane_drawer);
    }
}
