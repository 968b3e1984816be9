/*
 * Gives typed access to nine views of R.layout.nav_account_center, among them several TextViews,
 * layouts, a MiniMenuRecycler and an AllianceView, and to one AccountCenterViewModel variable. The
 * constructor takes the views alphabetically by field name, so a subclass must pass them in
 * exactly that order. setVm is abstract and getVm reads back mVm. The static inflate and bind
 * methods create or attach the binding, falling back to DataBindingUtil's default component.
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
 * Base type for nav_account_center: the views with ids and the layout's variables.
 */
public abstract class NavAccountCenterBinding extends ViewDataBinding {
    @NonNull
    public final com.vallavel.alliance.ui.views.widgets.MiniMenuRecycler accountCenterMenu;

    @NonNull
    public final android.widget.TextView firstLineText;

    @NonNull
    public final android.widget.LinearLayout headerTextGroup;

    @NonNull
    public final android.widget.TextView headerTextLeft;

    @NonNull
    public final android.widget.TextView headerTextRight;

    @NonNull
    public final android.widget.RelativeLayout loginBackground;

    @NonNull
    public final com.vallavel.alliance.ui.views.widgets.AllianceView navheaderBottomSeparator;

    @NonNull
    public final android.widget.RelativeLayout navigationHeader;

    @NonNull
    public final android.widget.TextView secondLineText;

    /**
     * The layout's only variable; null until setVm runs.
     */
    @Bindable
    protected com.vallavel.alliance.components.accountcenter.AccountCenterViewModel mVm;

    /**
     * Nine views of mixed types arrive by position; swapping two of the same type, such as the
     * TextViews, would compile but bind the wrong views.
     */
    protected NavAccountCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, com.vallavel.alliance.ui.views.widgets.MiniMenuRecycler accountCenterMenu, android.widget.TextView firstLineText, android.widget.LinearLayout headerTextGroup, android.widget.TextView headerTextLeft, android.widget.TextView headerTextRight, android.widget.RelativeLayout loginBackground, com.vallavel.alliance.ui.views.widgets.AllianceView navheaderBottomSeparator, android.widget.RelativeLayout navigationHeader, android.widget.TextView secondLineText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountCenterMenu = accountCenterMenu;
        this.firstLineText = firstLineText;
        this.headerTextGroup = headerTextGroup;
        this.headerTextLeft = headerTextLeft;
        this.headerTextRight = headerTextRight;
        this.loginBackground = loginBackground;
        this.navheaderBottomSeparator = navheaderBottomSeparator;
        this.navigationHeader = navigationHeader;
        this.secondLineText = secondLineText;
    }

    /**
     * Abstract so the concrete class can schedule the matching rebind as well as storing mVm.
     */
    public abstract void setVm(@Nullable com.vallavel.alliance.components.accountcenter.AccountCenterViewModel vm);

    @Nullable
    public com.vallavel.alliance.components.accountcenter.AccountCenterViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static NavAccountCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NavAccountCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NavAccountCenterBinding>inflateInternal(inflater, R.layout.nav_account_center, root, attachToRoot, component);
    }

    @NonNull
    public static NavAccountCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NavAccountCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns a detached header; the caller adds it to a container itself.
        return ViewDataBinding.<NavAccountCenterBinding>inflateInternal(inflater, R.layout.nav_account_center, null, false, component);
    }

    public static NavAccountCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NavAccountCenterBinding bind(@NonNull View view, @Nullable Object component) {
        // Used when the header view already exists; VwNavigationComponentBinding holds an instance
        // of this type as its navigationHeader.
        return (NavAccountCenterBinding)bind(component, view, R.layout.nav_account_center);
    }
}
