/*
 * Typed handle for the activity_notification_topic_onboarding layout. It exposes eight views with
 * ids (background, foreground, scroll area, description, button container, maybe-later text and
 * channel list) and the component variable. The static inflate and bind factories produce it from
 * a new inflation or an existing root, and the overloads without a component forward
 * DataBindingUtil's default one. The subclass implements setComponent and keeps mComponent, which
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
 * Base type for activity_notification_topic_onboarding: the views with ids and the layout's variables.
 */
public abstract class ActivityNotificationTopicOnboardingBinding extends ViewDataBinding {
    /**
     * The binding leaves this container empty; its rows come from code outside the binding.
     */
    @NonNull
    public final android.widget.LinearLayout notificationChannelList;

    @NonNull
    public final android.widget.ImageView onboardingBackgroundImage;

    @NonNull
    public final android.widget.RelativeLayout onboardingBackgroundLayout;

    @NonNull
    public final android.widget.LinearLayout onboardingButtonContainer;

    /**
     * The subclass sets this from the component's "message" string.
     */
    @NonNull
    public final android.widget.TextView onboardingDescriptionText;

    @NonNull
    public final android.widget.ImageView onboardingForegroundImage;

    /**
     * Shows the component's skip text, or R.string.not_now when that text is missing.
     */
    @NonNull
    public final android.widget.TextView onboardingMaybeLater;

    @NonNull
    public final android.widget.LinearLayout onboardingScrollableLayout;

    /**
     * May be null; with no component the subclass sets the title and description to null and shows
     * the default skip text.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.configuration.Component mComponent;

    /**
     * The views arrive already located, and the final fields fix them for the binding's lifetime.
     */
    protected ActivityNotificationTopicOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout notificationChannelList, android.widget.ImageView onboardingBackgroundImage, android.widget.RelativeLayout onboardingBackgroundLayout, android.widget.LinearLayout onboardingButtonContainer, android.widget.TextView onboardingDescriptionText, android.widget.ImageView onboardingForegroundImage, android.widget.TextView onboardingMaybeLater, android.widget.LinearLayout onboardingScrollableLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.notificationChannelList = notificationChannelList;
        this.onboardingBackgroundImage = onboardingBackgroundImage;
        this.onboardingBackgroundLayout = onboardingBackgroundLayout;
        this.onboardingButtonContainer = onboardingButtonContainer;
        this.onboardingDescriptionText = onboardingDescriptionText;
        this.onboardingForegroundImage = onboardingForegroundImage;
        this.onboardingMaybeLater = onboardingMaybeLater;
        this.onboardingScrollableLayout = onboardingScrollableLayout;
    }

    public abstract void setComponent(@Nullable com.vallavel.alliance.data.models.configuration.Component component);

    @Nullable
    public com.vallavel.alliance.data.models.configuration.Component getComponent() {
        return mComponent;
    }

    @NonNull
    public static ActivityNotificationTopicOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationTopicOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityNotificationTopicOnboardingBinding>inflateInternal(inflater, R.layout.activity_notification_topic_onboarding, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityNotificationTopicOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityNotificationTopicOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root stays detached until the caller adds it.
        return ViewDataBinding.<ActivityNotificationTopicOnboardingBinding>inflateInternal(inflater, R.layout.activity_notification_topic_onboarding, null, false, component);
    }

    public static ActivityNotificationTopicOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNotificationTopicOnboardingBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view, which must be this layout's root for the cast to hold.
        return (ActivityNotificationTopicOnboardingBinding)bind(component, view, R.layout.activity_notification_topic_onboarding);
    }
}
