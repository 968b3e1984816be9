/*
 * Typed handle for the activity_choose_persona layout. It exposes the background, the foreground,
 * the scroll area, the list container and the skip button as final fields, plus the component
 * variable. The static inflate and bind methods create it either by inflating the layout or by
 * attaching to an existing root view, and the overloads without a component pass DataBindingUtil's
 * default one. The subclass implements setComponent and keeps the value in mComponent, which
 * getComponent returns unchanged.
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
 * Base type for activity_choose_persona: the views with ids and the layout's variables.
 */
public abstract class ActivityChoosePersonaBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView choosePersonaBackgroundImage;

    @NonNull
    public final android.widget.RelativeLayout choosePersonaBackgroundLayout;

    @NonNull
    public final android.widget.ImageView choosePersonaForegroundImage;

    @NonNull
    public final android.widget.LinearLayout choosePersonaList;

    @NonNull
    public final android.widget.LinearLayout choosePersonaScrollableLayout;

    @NonNull
    public final android.widget.TextView choosePersonaSkipButton;

    /**
     * May be null; the subclass reads it when it binds the title and the skip text.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.configuration.Component mComponent;

    /**
     * Receives the views already located in the inflated tree; the fields are final, so they
     * cannot be swapped after construction.
     */
    protected ActivityChoosePersonaBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView choosePersonaBackgroundImage, android.widget.RelativeLayout choosePersonaBackgroundLayout, android.widget.ImageView choosePersonaForegroundImage, android.widget.LinearLayout choosePersonaList, android.widget.LinearLayout choosePersonaScrollableLayout, android.widget.TextView choosePersonaSkipButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.choosePersonaBackgroundImage = choosePersonaBackgroundImage;
        this.choosePersonaBackgroundLayout = choosePersonaBackgroundLayout;
        this.choosePersonaForegroundImage = choosePersonaForegroundImage;
        this.choosePersonaList = choosePersonaList;
        this.choosePersonaScrollableLayout = choosePersonaScrollableLayout;
        this.choosePersonaSkipButton = choosePersonaSkipButton;
    }

    /**
     * The subclass stores the value and schedules a rebind; the getter below only reads the stored
     * field.
     */
    public abstract void setComponent(@Nullable com.vallavel.alliance.data.models.configuration.Component component);

    @Nullable
    public com.vallavel.alliance.data.models.configuration.Component getComponent() {
        return mComponent;
    }

    @NonNull
    public static ActivityChoosePersonaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that uses the default binding component registered with
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChoosePersonaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_choose_persona and returns the binding created for it;
        // attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.<ActivityChoosePersonaBinding>inflateInternal(inflater, R.layout.activity_choose_persona, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChoosePersonaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityChoosePersonaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller adds getRoot() to its container.
        return ViewDataBinding.<ActivityChoosePersonaBinding>inflateInternal(inflater, R.layout.activity_choose_persona, null, false, component);
    }

    public static ActivityChoosePersonaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityChoosePersonaBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view instead of inflating one; the view must be this layout's root for
        // the cast to hold.
        return (ActivityChoosePersonaBinding)bind(component, view, R.layout.activity_choose_persona);
    }
}
