/*
 * Keeps a header row's text in step with its DebugHeader through dirty bits. setItem and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under this object's lock, then copies item.title into debugHeaderText. The
 * public constructor maps the root into a two-slot view array, and the private one picks the
 * LinearLayout and TextView out of it.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * A debug list's section title.
 * Bits: 0x1 item, 0x2 full rebind.
 */
public class ListItemDebugHeaderRowBindingImpl extends ListItemDebugHeaderRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemDebugHeaderRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Slot 0 receives the root LinearLayout and slot 1 the header TextView; there are no
        // includes and no extra id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemDebugHeaderRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.debugHeaderText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the title even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x2 rather than OR-ing it, and the 0x3 test in executeBindings
                // treats that bit alone as a full rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value a new instance starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item is the only accepted id; other ids return false, and a value of another type
        // makes the cast throw ClassCastException.
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.sys.debug.base.data.DebugHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            // Uses the same lock as executeBindings, so a bit set while bindings run survives into
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear together: bits set after this point belong to the next pass.
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.sys.debug.base.data.DebugHeader item = mItem;
        java.lang.String itemTitle = null;

        // 0x3 tests both bits. After setItem alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // the title is read. With a null item the TextView gets a null title.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugHeaderText, itemTitle);
        }
    }
}
