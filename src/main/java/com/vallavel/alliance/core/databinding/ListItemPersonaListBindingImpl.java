/*
 * Keeps a Persona's logo URL and display name on screen by recording changes in a bit mask and
 * writing the views in a later pass. The setter stores the value, sets its bit, notifies observers
 * and requests a rebind. executeBindings then swaps the mask to zero under the lock and writes
 * both views if the item or full-rebind bit is set. The mask starts with every bit set, and the
 * constructor's invalidateAll narrows it to the full-rebind bit, so the first pass always writes
 * both views.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * A persona of the persona picker: its logo and name. The adapter handles the tap.
 * Bits: 0x1 item, 0x2 full rebind.
 */
public class ListItemPersonaListBindingImpl extends ListItemPersonaListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemPersonaListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // bindings[0] to [2] hold the root row, the logo and the name, in the order the private
        // constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemPersonaListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared after the views are mapped, because the views are reached through the
        // bindings array and not through their tags.
        this.mboundView0.setTag(null);
        this.personaListLogo.setTag(null);
        this.personaListName.setTag(null);
        setRootTag(root);
        // Forces a first pass even if setItem is never called; with a null item, null is passed
        // for both the logo and the name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR drops a pending item bit, which is harmless
                // because 0x2 alone passes the 0x3 test and every value is re-read.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false and change nothing, so a caller can tell this layout has no
        // such variable.
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.configuration.Persona) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.data.models.configuration.Persona Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set before requestRebind so the scheduled pass sees this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The count passed to the base class is 0, so no observable field is watched and this
        // never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter that runs during the view
            // writes sets its bit on the fresh mask and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.models.configuration.Persona item = mItem;
        java.lang.String itemLogoUrl = null;
        java.lang.String itemDisplayName = null;

        // 0x3 covers both the item bit and the full-rebind bit; after setItem alone the mask is
        // 0x1, 0x1 & 0x3 = 1, and both values are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.logoUrl
                    itemLogoUrl = item.getLogoUrl();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written under the same mask test, so the logo and the name always
            // come from the same item.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageViewResource(this.personaListLogo, itemLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personaListName, itemDisplayName);
        }
    }
}
