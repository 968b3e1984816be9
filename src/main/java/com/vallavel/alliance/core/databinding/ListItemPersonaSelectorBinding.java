/*
 * Declares the typed handle for list_item_persona_selector. It holds the logo and name views and
 * three bindable values: a PersonaItem for the row, a ConfigViewModel and a
 * PersonaSelectorViewModel. The static factories inflate that layout or bind an existing view from
 * it, all through ViewDataBinding with R.layout.list_item_persona_selector, using the default
 * component unless one is passed in. The concrete subclass implements the three setters, and each
 * one stores its field and schedules a rebind. The getters return whatever was stored last, which
 * is null until it is set.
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
 * Base type for list_item_persona_selector: the views with ids and the layout's variables.
 */
public abstract class ListItemPersonaSelectorBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView personaSelectorLogo;

    @NonNull
    public final android.widget.TextView personaSelectorName;

    /**
     * The row's data; the shown subclass reads it when it draws the row and again when the row is
     * tapped.
     */
    @Bindable
    protected com.vallavel.alliance.components.persona.PersonaItem mItem;

    /**
     * The shown subclass uses this only in its tap handler, so setting it changes no view.
     */
    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ConfigViewModel mConfigViewModel;

    /**
     * Supplies the row background in the shown subclass, which redraws that background when this
     * value changes.
     */
    @Bindable
    protected com.vallavel.alliance.components.persona.PersonaSelectorViewModel mVm;

    /**
     * The views arrive already cast from the subclass's bindings array; _localFieldCount goes
     * straight to ViewDataBinding.
     */
    protected ListItemPersonaSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView personaSelectorLogo, android.widget.TextView personaSelectorName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personaSelectorLogo = personaSelectorLogo;
        this.personaSelectorName = personaSelectorName;
    }

    /**
     * Implementations must assign mItem before they schedule a rebind, because the binding pass
     * reads the field and not the argument.
     */
    public abstract void setItem(@Nullable com.vallavel.alliance.components.persona.PersonaItem item);

    @Nullable
    public com.vallavel.alliance.components.persona.PersonaItem getItem() {
        return mItem;
    }

    public abstract void setConfigViewModel(@Nullable com.vallavel.alliance.data.viewmodel.ConfigViewModel configViewModel);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ConfigViewModel getConfigViewModel() {
        return mConfigViewModel;
    }

    public abstract void setVm(@Nullable com.vallavel.alliance.components.persona.PersonaSelectorViewModel vm);

    @Nullable
    public com.vallavel.alliance.components.persona.PersonaSelectorViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemPersonaSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so adapters registered on it apply to this row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPersonaSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the row is not added
        // to it.
        return ViewDataBinding.<ListItemPersonaSelectorBinding>inflateInternal(inflater, R.layout.list_item_persona_selector, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemPersonaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPersonaSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent at all; the caller must add the returned root view itself.
        return ViewDataBinding.<ListItemPersonaSelectorBinding>inflateInternal(inflater, R.layout.list_item_persona_selector, null, false, component);
    }

    public static ListItemPersonaSelectorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPersonaSelectorBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_persona_selector, or the cast to this type fails.
        return (ListItemPersonaSelectorBinding)bind(component, view, R.layout.list_item_persona_selector);
    }
}
