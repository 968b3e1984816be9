/*
 * Declares the typed handle for the list_item_persona_list layout: two public view fields, the
 * bindable Persona kept in mItem, and static factories that either inflate that layout or attach
 * to a view already inflated from it. Every factory ends in ViewDataBinding's inflateInternal or
 * bind with R.layout.list_item_persona_list, so callers receive whichever concrete subclass is
 * tied to that layout id. The subclass owns setItem, which must store mItem and schedule a rebind.
 * getItem only reads the field back and returns null until an item is set.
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
 * Base type for list_item_persona_list: the views with ids and the layout's variables.
 */
public abstract class ListItemPersonaListBinding extends ViewDataBinding {
    /**
     * Assigned once from the subclass's view array and final, so it points at the same view for
     * the binding's whole life.
     */
    @NonNull
    public final android.widget.ImageView personaListLogo;

    @NonNull
    public final android.widget.TextView personaListName;

    /**
     * Protected so the subclass can store it in setItem and read it again when it writes the
     * views.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.configuration.Persona mItem;

    /**
     * _localFieldCount goes straight to ViewDataBinding; the subclass passes the views already
     * cast from its view array.
     */
    protected ListItemPersonaListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView personaListLogo, android.widget.TextView personaListName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.personaListLogo = personaListLogo;
        this.personaListName = personaListName;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.configuration.Persona item);

    @Nullable
    public com.vallavel.alliance.data.models.configuration.Persona getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemPersonaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, so binding adapters registered on it apply to this
        // row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPersonaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ListItemPersonaListBinding>inflateInternal(inflater, R.layout.list_item_persona_list, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemPersonaListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemPersonaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the row's layout parameters are not resolved
        // against any container.
        return ViewDataBinding.<ListItemPersonaListBinding>inflateInternal(inflater, R.layout.list_item_persona_list, null, false, component);
    }

    public static ListItemPersonaListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemPersonaListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from list_item_persona_list; the cast assumes the
        // binding returned for that layout is this type.
        return (ListItemPersonaListBinding)bind(component, view, R.layout.list_item_persona_list);
    }
}
