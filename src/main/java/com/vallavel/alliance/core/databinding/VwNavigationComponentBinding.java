/*
 * Binds a navigation drawer layout: two RecyclerViews, an ImageButton, an ImageView button and the
 * drawer pane, plus a nested account center header as its own NavAccountCenterBinding. Two
 * variables feed it, an AllianceMenuViewModel and a Boolean rightAligned, each read back through a
 * getter and set through an abstract setter. The factories inflate
 * R.layout.vw_navigation_component or bind an existing view. Either way the nested header binding
 * arrives together with the outer one.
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
 * Base type for vw_navigation_component: the views with ids and the layout's variables.
 */
public abstract class VwNavigationComponentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backgroundAudio;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView menuRecyclerView;

    @NonNull
    public final android.widget.RelativeLayout navDrawerPane;

    /**
     * Held as a binding, not a view, because the header has its own variable; its views and setVm
     * are reached through this field.
     */
    @NonNull
    public final NavAccountCenterBinding navigationHeader;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView personaContainer;

    @NonNull
    public final android.widget.ImageView personaContainerSettingsButton;

    /**
     * A boxed Boolean, so it can be null as well as true or false; null until setRightAligned
     * runs.
     */
    @Bindable
    protected java.lang.Boolean mRightAligned;

    @Bindable
    protected com.vallavel.alliance.components.menu.AllianceMenuViewModel mVm;

    /**
     * The nested header binding is passed in already built, so this class never inflates the
     * header itself.
     */
    protected VwNavigationComponentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageButton backgroundAudio, androidx.recyclerview.widget.RecyclerView menuRecyclerView, android.widget.RelativeLayout navDrawerPane, NavAccountCenterBinding navigationHeader, androidx.recyclerview.widget.RecyclerView personaContainer, android.widget.ImageView personaContainerSettingsButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundAudio = backgroundAudio;
        this.menuRecyclerView = menuRecyclerView;
        this.navDrawerPane = navDrawerPane;
        this.navigationHeader = navigationHeader;
        this.personaContainer = personaContainer;
        this.personaContainerSettingsButton = personaContainerSettingsButton;
    }

    public abstract void setRightAligned(@Nullable java.lang.Boolean rightAligned);

    @Nullable
    public java.lang.Boolean getRightAligned() {
        return mRightAligned;
    }

    /**
     * Abstract, so the concrete class decides which views depend on vm and schedules their update.
     */
    public abstract void setVm(@Nullable com.vallavel.alliance.components.menu.AllianceMenuViewModel vm);

    @Nullable
    public com.vallavel.alliance.components.menu.AllianceMenuViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static VwNavigationComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VwNavigationComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VwNavigationComponentBinding>inflateInternal(inflater, R.layout.vw_navigation_component, root, attachToRoot, component);
    }

    @NonNull
    public static VwNavigationComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VwNavigationComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the drawer comes back detached; the caller must add it to a container
        // before it shows.
        return ViewDataBinding.<VwNavigationComponentBinding>inflateInternal(inflater, R.layout.vw_navigation_component, null, false, component);
    }

    public static VwNavigationComponentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VwNavigationComponentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from vw_navigation_component; the nested header
        // binding comes from the same view tree.
        return (VwNavigationComponentBinding)bind(component, view, R.layout.vw_navigation_component);
    }
}
