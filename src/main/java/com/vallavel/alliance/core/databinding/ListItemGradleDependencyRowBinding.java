/*
 * Declares the typed binding for a dependency row: TextViews for name, version and package, plus
 * the SdkInformation item they show. The static inflate and bind methods hand
 * R.layout.list_item_gradle_dependency_row to the data binding library, and the short forms fill
 * in the default component. The generated subclass implements setItem and turns the item into
 * text.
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
 * Base type for list_item_gradle_dependency_row: the views with ids and the layout's variables.
 */
public abstract class ListItemGradleDependencyRowBinding extends ViewDataBinding {
    /**
     * The views are final and set once in the constructor, in the order name, version, package.
     */
    @NonNull
    public final android.widget.TextView dependencyName;

    @NonNull
    public final android.widget.TextView dependencyVersion;

    @NonNull
    public final android.widget.TextView dependencyPackage;

    /**
     * Only the subclass writes this. getItem returns it unchanged, or null when nothing has been
     * set.
     */
    @Bindable
    protected com.vallavel.alliance.sys.debug.base.data.SdkInformation mItem;

    protected ListItemGradleDependencyRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView dependencyName, android.widget.TextView dependencyVersion, android.widget.TextView dependencyPackage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dependencyName = dependencyName;
        this.dependencyVersion = dependencyVersion;
        this.dependencyPackage = dependencyPackage;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.SdkInformation item);

    @Nullable
    public com.vallavel.alliance.sys.debug.base.data.SdkInformation getItem() {
        return mItem;
    }

    @NonNull
    public static ListItemGradleDependencyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, a given root still supplies layout params without the row being
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemGradleDependencyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListItemGradleDependencyRowBinding>inflateInternal(inflater, R.layout.list_item_gradle_dependency_row, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemGradleDependencyRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Acts like passing a null parent with attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemGradleDependencyRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ListItemGradleDependencyRowBinding>inflateInternal(inflater, R.layout.list_item_gradle_dependency_row, null, false, component);
    }

    public static ListItemGradleDependencyRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemGradleDependencyRowBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view. The cast relies on the view coming from this layout.
        return (ListItemGradleDependencyRowBinding)bind(component, view, R.layout.list_item_gradle_dependency_row);
    }
}
