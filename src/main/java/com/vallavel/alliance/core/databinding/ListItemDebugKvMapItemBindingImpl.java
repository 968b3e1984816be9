/*
 * Renders one DebugInfoListView row with the same dirty bits as the other debug rows. setItem or
 * invalidateAll set bits, and executeBindings snapshots and clears them under the lock. It then
 * reads title, value, depth and isMap and writes all of them whenever bit 0x1 or 0x2 is set. Depth
 * becomes start padding on the root LinearLayout, and isMap decides the value view's visibility.
 * The root is mapped into a three-slot view array: layout, title, value.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * An entry of a nested map: its key and value, indented by its depth; a map's value is left out,
 * since its entries follow it.
 * Bits: 0x1 item, 0x2 full rebind.
 */
public class ListItemDebugKvMapItemBindingImpl extends ListItemDebugKvMapItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemDebugKvMapItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Three slots: index 0 the root LinearLayout, 1 the title and 2 the value TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemDebugKvMapItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.debugKvMapTitle.setTag(null);
        this.debugKvMapValue.setTag(null);
        setRootTag(root);
        // Forces the first pass to fill all four outputs even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x2, which the 0x3 test in executeBindings treats as a full
                // rebind.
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
        // BR.item is the only accepted id; other ids return false, and a value of another type
        // makes the cast throw ClassCastException.
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.sys.debug.base.data.DebugInfoListView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugInfoListView Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the lock executeBindings reads with, so an item set during a pass is not
            // lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = mDirtyFlags;
            // Once cleared, only setItem or invalidateAll can make this pass's work run again.
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.sys.debug.base.data.DebugInfoListView item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemValue = null;
        int itemDepth = 0;
        float itemDepthDebugListDepthIndent = 0;
        boolean itemIsMap = false;
        int itemIsMapGONEVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null item the defaults hold: null texts, depth 0 and isMap false, which
                // give zero start padding and a VISIBLE value.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.value
                    itemValue = item.getValue();
                    // read item.depth
                    itemDepth = item.getDepth();
                    // read item.isMap
                    itemIsMap = item.isMap();
                }
                // read item.depth * mboundView0.resources.getDimension(@dimen/debug_list_depth_indent)
                // read item.isMap ? View.GONE : View.VISIBLE
                itemIsMapGONEVISIBLE = itemIsMap ? android.view.View.GONE : android.view.View.VISIBLE;
                // getDimension returns pixels as a float, so depth 2 with an indent of 12.0 px
                // gives 24.0 px; depth 0 always gives 0.
                itemDepthDebugListDepthIndent = itemDepth * mboundView0.getResources().getDimension(com.vallavel.alliance.core.R.dimen.debug_list_depth_indent);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the start padding is replaced; the root's other padding is kept.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView0, itemDepthDebugListDepthIndent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugKvMapTitle, itemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugKvMapValue, itemValue);
            // GONE removes the value from layout, so a map entry takes only the title's space.
            this.debugKvMapValue.setVisibility(itemIsMapGONEVISIBLE);
        }
    }
}
