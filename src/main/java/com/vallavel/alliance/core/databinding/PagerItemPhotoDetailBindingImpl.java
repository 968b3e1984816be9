/*
 * Shows one photo page from a PhotoDetailItem: the image loaded from its URL, its title, and a
 * text container whose visibility follows the caption. setItem sets bit 0x1 and invalidateAll sets
 * 0x2; executeBindings treats either as a reason to re-read every value from the item, since
 * nothing else feeds the layout.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

public class PagerItemPhotoDetailBindingImpl extends PagerItemPhotoDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The loading spinner has an id but no bound value; the map puts it at slot 4 for the base
        // class.
        sViewsWithIds.put(R.id.loading_spinner_image, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    public PagerItemPhotoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PagerItemPhotoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 means no observable fields are watched, so only setItem or invalidateAll trigger a
        // rebind.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Slot 0 is the root layout, which has no bound values of its own.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pagerPhotosImage.setTag(null);
        this.pagerPhotosTitle.setTag(null);
        this.pagerTextContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is covered by the 0x3 mask, so the first pass applies every value.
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
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.components.media.galleries.PhotoDetailItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.vallavel.alliance.components.media.galleries.PhotoDetailItem Item) {
        // The item is stored before its bit is set, so a pass that sees 0x1 reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change notice never leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.components.media.galleries.PhotoDetailItem item = mItem;
        java.lang.String itemPhotoCaption = null;
        boolean captionIsEmpty = false;
        java.lang.String itemTitle = null;
        java.lang.String itemUrl = null;
        int textContainerVisibility = 0;

        // Any change re-reads title, caption and URL together; a null item leaves all three null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                    // read item.getCaption()
                    itemPhotoCaption = item.getCaption();
                    // read item.getUrl()
                    itemUrl = item.getUrl();
                }


                // Only an empty caption hides the container: with "" captionIsEmpty is true and
                // the container is GONE, while a null caption leaves it false and the container
                // VISIBLE.
                if (itemPhotoCaption != null) {
                    // read item.getCaption().isEmpty()
                    captionIsEmpty = itemPhotoCaption.isEmpty();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(captionIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read captionIsEmpty ? View.GONE : View.VISIBLE
                textContainerVisibility = captionIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // The caption doubles as the image's content description, on build SDK level 4 and
                // higher.
                if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                    this.pagerPhotosImage.setContentDescription(itemPhotoCaption);
                }

                // The URL is passed on as read, so a null item hands null to the adapter.
                com.vallavel.alliance.components.media.MediaBindingAdapters.setPhotoView(this.pagerPhotosImage, itemUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pagerPhotosTitle, itemTitle);
            // The container visibility follows the caption alone, regardless of the title.
            this.pagerTextContainer.setVisibility(textContainerVisibility);
        }
    }
}
