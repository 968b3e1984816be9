/*
 * Shows an IMedia item as a row: a root LinearLayout with an image and a title. The root's content
 * description comes from MediaListHelper.getAccessibilityText, and taps on the root are forwarded
 * to a ContentViewModel. Setters store a value, set a dirty bit under the lock and request a
 * rebind. executeBindings takes and clears the bits in one step, then writes the image, title and
 * description when the item changed or on a full rebind. It attaches the listener only on a full
 * rebind. The tap handler reads mItem and mVm when the tap happens.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * A media row: image and title, spoken as MediaListHelper gives it; a tap goes to the view model.
 * Bits: 0x1 item, 0x2 vm, 0x4 full rebind.
 */
public class ListItemContentBindingImpl extends ListItemContentBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings returns the three tagged views: the root at index 0, the image at 1 and the
        // title at 2. Both static tables are null, so no included layouts or id-only views are
        // looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags have served their purpose and are cleared from the views.
        this.mboundView0.setTag(null);
        this.listItemContentImage.setTag(null);
        this.listItemContentTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // Leaves exactly bit 0x4 set, overwriting the all-ones start value. The first pass then
        // runs every block: the description, image and title, and the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means any bit is set, including 0x2 from setVm alone, although no view is
            // written for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sends known BR ids to the typed setters. Any other id stores nothing and returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.interfaces.IMedia) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.data.viewmodel.ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.data.models.interfaces.IMedia Item) {
        this.mItem = Item;
        synchronized(this) {
            // Locked so the bit cannot slip in between executeBindings reading the flags and
            // zeroing them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // No block below tests 0x2, so a vm change shows only when the next tap reads mVm.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Clearing inside the lock means a setter that runs during the write-out sets a fresh
            // bit and causes another pass.
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.models.interfaces.IMedia item = mItem;
        com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
        java.lang.String itemImageUrl = null;
        java.lang.String itemTitle = null;
        java.lang.String mediaListHelperGetAccessibilityTextItem = null;

        // 0x5 covers an item change (0x1) and a full rebind (0x4). With a null item, all three
        // strings stay null and are still written, including a null content description.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read MediaListHelper.getAccessibilityText(item)
                    mediaListHelperGetAccessibilityTextItem = com.vallavel.alliance.ui.util.listhelpers.MediaListHelper.getAccessibilityText(item);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The description is written only when the build SDK level is at least 4; below that
            // the root keeps whatever it had.
            if (getBuildSdkInt() >= 4) {

                this.mboundView0.setContentDescription(mediaListHelperGetAccessibilityTextItem);
            }
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageViewResource(this.listItemContentImage, itemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listItemContentTitle, itemTitle);
        }
        // 0x4 comes only from invalidateAll, so setItem and setVm never reattach the listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handles only id 1, the id passed when mCallback1 was created.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.vallavel.alliance.data.models.interfaces.IMedia item = mItem;
                com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
                // Clicks are ignored while vm is null.
                if ((vm) != (null)) {
                    // The item is passed even if it is null; only vm is guarded.
                    vm.handleItemClick(item);
                }
                break;
            }
        }
    }
}
