/*
 * Typed handle for the activity_lottie_splash layout that exposes the Lottie animation view and
 * the background frame. It declares no layout variables, so it has no setters or getters beyond
 * the views. The inflate and bind factories create it from a fresh inflation or from an existing
 * root view. The overloads without a component forward DataBindingUtil's default component to the
 * deprecated ones.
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
 * Base type for activity_lottie_splash: the views with ids and the layout's variables.
 */
public abstract class ActivityLottieSplashBinding extends ViewDataBinding {
    /**
     * Nothing in the binding sets this view's animation; the code that owns the binding drives it.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimation;

    @NonNull
    public final android.widget.FrameLayout lottieSplashBackground;

    /**
     * Receives both views already located; the fields are final for the binding's lifetime.
     */
    protected ActivityLottieSplashBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView lottieAnimation, android.widget.FrameLayout lottieSplashBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieAnimation = lottieAnimation;
        this.lottieSplashBackground = lottieSplashBackground;
    }

    @NonNull
    public static ActivityLottieSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLottieSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the new view is added to root; with false, root only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityLottieSplashBinding>inflateInternal(inflater, R.layout.activity_lottie_splash, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityLottieSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLottieSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root stays detached until the caller adds it.
        return ViewDataBinding.<ActivityLottieSplashBinding>inflateInternal(inflater, R.layout.activity_lottie_splash, null, false, component);
    }

    public static ActivityLottieSplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLottieSplashBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view, which must be this layout's root for the cast to hold.
        return (ActivityLottieSplashBinding)bind(component, view, R.layout.activity_lottie_splash);
    }
}
