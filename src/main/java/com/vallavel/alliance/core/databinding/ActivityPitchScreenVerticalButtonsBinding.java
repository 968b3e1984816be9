/*
 * Gives typed access to the vertical-button variant of the pitch screen,
 * activity_pitch_screen_vertical_buttons. It has the same eleven views with ids and the same
 * Component variable as the plain pitch screen binding, but it is a separate type tied to its own
 * layout resource. Its inflate and bind overloads call ViewDataBinding with that layout id and
 * default to DataBindingUtil.getDefaultComponent() when no component is given. Subclasses supply
 * setComponent, and getComponent returns the stored field.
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
 * Base type for activity_pitch_screen_vertical_buttons: the views with ids and the layout's variables.
 */
public abstract class ActivityPitchScreenVerticalButtonsBinding extends ViewDataBinding {
    /**
     * Set once from the subclass's mapped array, this and the following view fields point into
     * this binding's own inflated tree.
     */
    @NonNull
    public final android.widget.ImageView onboardingBackgroundImage;

    @NonNull
    public final android.widget.RelativeLayout onboardingBackgroundLayout;

    @NonNull
    public final android.widget.LinearLayout onboardingButtonContainer;

    @NonNull
    public final android.widget.ImageView onboardingCloseImage;

    @NonNull
    public final android.widget.TextView onboardingDescriptionText;

    @NonNull
    public final android.widget.ImageView onboardingForegroundImage;

    @NonNull
    public final android.widget.TextView onboardingMaybeLater;

    @NonNull
    public final android.widget.TextView onboardingPrivacyLink;

    @NonNull
    public final android.widget.LinearLayout onboardingScrollableLayout;

    @NonNull
    public final android.widget.TextView onboardingTermsLink;

    @NonNull
    public final android.widget.TextView onboardingTermsMlLink;

    @Bindable
    protected com.vallavel.alliance.data.models.configuration.Component mComponent;

    /**
     * The view arguments must come in this parameter order, whatever slot numbers the subclass
     * uses. _localFieldCount tells the base how many observable fields to track.
     */
    protected ActivityPitchScreenVerticalButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView onboardingBackgroundImage, android.widget.RelativeLayout onboardingBackgroundLayout, android.widget.LinearLayout onboardingButtonContainer, android.widget.ImageView onboardingCloseImage, android.widget.TextView onboardingDescriptionText, android.widget.ImageView onboardingForegroundImage, android.widget.TextView onboardingMaybeLater, android.widget.TextView onboardingPrivacyLink, android.widget.LinearLayout onboardingScrollableLayout, android.widget.TextView onboardingTermsLink, android.widget.TextView onboardingTermsMlLink) {
        super(_bindingComponent, _root, _localFieldCount);
        this.onboardingBackgroundImage = onboardingBackgroundImage;
        this.onboardingBackgroundLayout = onboardingBackgroundLayout;
        this.onboardingButtonContainer = onboardingButtonContainer;
        this.onboardingCloseImage = onboardingCloseImage;
        this.onboardingDescriptionText = onboardingDescriptionText;
        this.onboardingForegroundImage = onboardingForegroundImage;
        this.onboardingMaybeLater = onboardingMaybeLater;
        this.onboardingPrivacyLink = onboardingPrivacyLink;
        this.onboardingScrollableLayout = onboardingScrollableLayout;
        this.onboardingTermsLink = onboardingTermsLink;
        this.onboardingTermsMlLink = onboardingTermsMlLink;
    }

    /**
     * Implementations store the value and set a dirty bit so the next binding pass updates the
     * description text.
     */
    public abstract void setComponent(@Nullable com.vallavel.alliance.data.models.configuration.Component component);

    @Nullable
    public com.vallavel.alliance.data.models.configuration.Component getComponent() {
        // Reads the field directly, so it reflects the latest set even while a rebind is still
        // pending.
        return mComponent;
    }

    @NonNull
    public static ActivityPitchScreenVerticalButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. attachToRoot decides whether the new tree is added
        // to root or only takes layout params from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPitchScreenVerticalButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the vertical-buttons layout and returns the binding for its root. It is
        // deprecated only because a caller-supplied component replaces the default adapters.
        return ViewDataBinding.<ActivityPitchScreenVerticalButtonsBinding>inflateInternal(inflater, R.layout.activity_pitch_screen_vertical_buttons, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPitchScreenVerticalButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPitchScreenVerticalButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller places getRoot() itself.
        return ViewDataBinding.<ActivityPitchScreenVerticalButtonsBinding>inflateInternal(inflater, R.layout.activity_pitch_screen_vertical_buttons, null, false, component);
    }

    public static ActivityPitchScreenVerticalButtonsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPitchScreenVerticalButtonsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from activity_pitch_screen_vertical_buttons. Otherwise the cast to
        // this type fails.
        return (ActivityPitchScreenVerticalButtonsBinding)bind(component, view, R.layout.activity_pitch_screen_vertical_buttons);
    }
}
