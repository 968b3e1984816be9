/*
 * Binds one account-center menu row from a MenuTreeItem and an AccountCenterViewModel, both stored
 * by setters that set dirty bits and ask for a rebind. executeBindings takes and clears the bits.
 * Item changes set the row's content description, its icon with a badge flag and its text line.
 * View-model changes set the row's background from the design. Taps on the row reach
 * _internalCallbackOnClick through mCallback1 and are forwarded to handleMenuItemClick whenever
 * the view model is set, even if the item is null.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

public class ListItemAccountCenterMenuBindingImpl extends ListItemAccountCenterMenuBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Replaced with 0x4 by invalidateAll in the constructor; bit 0x1 is the item, 0x2 the view
     * model.
     */
    private long mDirtyFlags = -1L;

    public ListItemAccountCenterMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are collected: index 0 is the root RelativeLayout, 1 the icon and 2 the text
        // view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemAccountCenterMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Root
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuConfigItemIcon.setTag(null);
        this.menuTextLine1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // Runs after all fields are set so the first pass can touch every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside both 0x5 and 0x6 and alone triggers the listener block, so a full
            // invalidation rebinds everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; a known id with a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.configuration.MenuTreeItem) variable);
        }
        else if (BR.configViewModel == variableId) {
            setConfigViewModel((com.vallavel.alliance.components.accountcenter.AccountCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x1, which selects the 0x5 blocks, so only the description, icon and text are
     * refreshed.
     */
    public void setItem(@Nullable com.vallavel.alliance.data.models.configuration.MenuTreeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Marks 0x2, which selects the 0x6 blocks, so only the row background is refreshed.
     */
    public void setConfigViewModel(@Nullable com.vallavel.alliance.components.accountcenter.AccountCenterViewModel ConfigViewModel) {
        this.mConfigViewModel = ConfigViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.configViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen under one lock, so bits set by a setter during this pass
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemIconIdentifier = null;
        // With a null item the icon adapter gets a null identifier and false for the badge, and
        // the text and description become null.
        boolean itemShouldBadge = false;
        com.vallavel.alliance.data.models.configuration.MenuTreeItem item = mItem;
        com.vallavel.alliance.components.accountcenter.AccountCenterViewModel configViewModel = mConfigViewModel;
        java.lang.String itemDisplayName = null;
        java.lang.String itemSplitDisplayName = null;
        android.graphics.drawable.Drawable configViewModelDesignMiniMenuItemBackgroundShape = null;
        com.vallavel.alliance.components.accountcenter.AccountCenterVisuals configViewModelDesign = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.iconIdentifier
                    itemIconIdentifier = item.getIconIdentifier();
                    // read item.shouldBadge
                    itemShouldBadge = item.getShouldBadge();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.splitDisplayName
                    itemSplitDisplayName = item.getSplitDisplayName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (configViewModel != null) {
                    // read configViewModel.getDesign()
                    configViewModelDesign = configViewModel.getDesign();
                }


                if (configViewModelDesign != null) {
                    // read configViewModel.design.miniMenuItemBackgroundShape
                    configViewModelDesignMiniMenuItemBackgroundShape = configViewModelDesign.getMiniMenuItemBackgroundShape();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Background is null when the view model or its design is null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, configViewModelDesignMiniMenuItemBackgroundShape);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            if (getBuildSdkInt() >= 4) {
                // The description uses the full display name while the visible text below uses the
                // split form, so the two can differ.
                this.mboundView0.setContentDescription(itemDisplayName);
            }
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageResourceMiniMenu(this.menuConfigItemIcon, itemIconIdentifier, itemShouldBadge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuTextLine1, itemSplitDisplayName);
        }
        // The listener never changes, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.vallavel.alliance.data.models.configuration.MenuTreeItem item = mItem;
        // configViewModel != null
        boolean configViewModelJavaLangObjectNull = false;
        // configViewModel
        com.vallavel.alliance.components.accountcenter.AccountCenterViewModel configViewModel = mConfigViewModel;



        // Only a null view model stops the tap; the item is passed as is and may be null.
        configViewModelJavaLangObjectNull = (configViewModel) != (null);
        if (configViewModelJavaLangObjectNull) {



            configViewModel.handleMenuItemClick(item);
        }
    }
}
/* flag mapping
    flag 0 (0x1L): item
    flag 1 (0x2L): configViewModel
    flag 2 (0x4L): null
flag mapping end*/
