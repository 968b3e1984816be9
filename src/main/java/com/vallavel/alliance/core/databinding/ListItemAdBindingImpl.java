/*
 * Binds one advert row whose only view is the root AllianceLinearLayout container. setItem stores
 * the Ad, sets bit 0x2 and asks for a rebind. executeBindings hands the ad and its background
 * colour string to two binding adapters on that container.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

public class ListItemAdBindingImpl extends ListItemAdBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Replaced with 0x4 by the constructor's invalidateAll; bit 0x2 is the item.
     */
    private long mDirtyFlags = -1L;

    public ListItemAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is collected, and index 0 is also the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private ListItemAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout) bindings[0]
        );
        // Clears the tag used to find the container once it is held in the field.
        this.adeptAdContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside the 0x6 mask, so a full invalidation runs the ad block once even
            // before any item is set.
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
        // Returns false for ids other than vm and item; a wrong type for a known id fails the
        // cast.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.data.viewmodel.ContentViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.vallavel.alliance.ui.views.ads.Ad) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel Vm) {
        this.mVm = Vm;
    }
    public void setItem(@Nullable com.vallavel.alliance.ui.views.ads.Ad Item) {
        // Null is accepted; the next pass then passes a null ad and a null colour to the adapters.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Flags are copied and cleared under the lock so a concurrent setItem leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.ui.views.ads.Ad item = mItem;
        java.lang.String adBgColor = null;

        // Mask 0x6 covers the item bit 0x2 and the full-invalidation bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.bgColor
                    adBgColor = item.getBgColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // The container gets the ad before its background colour, and both adapters get null
            // values when no item is set.
            com.vallavel.alliance.ui.views.ads.dfp.AdBindingAdapters.setDfpAdForList(this.adeptAdContainer, item);
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setParsedBgColorList(this.adeptAdContainer, adBgColor);
        }
    }
}
/* flag mapping
    flag 0 (0x1L): vm
    flag 1 (0x2L): item
    flag 2 (0x4L): null
flag mapping end*/
