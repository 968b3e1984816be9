/*
 * Binds one marketing-card row from two inputs: a MarketingCard item and an
 * AccountCenterViewModel. Each setter stores its value, sets a bit in mDirtyFlags under the object
 * lock and asks for a rebind. executeBindings then takes and clears those bits and pushes only the
 * affected values. Item changes reach the image, the card layout and its content description,
 * while view-model changes reach the inner RelativeLayout's background. A tap on the card layout
 * goes through mCallback1 into _internalCallbackOnClick, which forwards the item and its group to
 * the view model only when both are present.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

public class ListItemAccountCenterMarketingCardBindingImpl extends ListItemAccountCenterMarketingCardBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4 before
     * any binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    public ListItemAccountCenterMarketingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array: index 0 is the card layout, 1 the RelativeLayout
        // and 2 the image view handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemAccountCenterMarketingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        );
        // Each captured view has its tag cleared once it is held in a field; the root then gets
        // the binding's own tag via setRootTag.
        this.listItemArticleImage.setTag(null);
        // Root
        this.mboundView0 = (com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // Called last so the first binding pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; 0x4 overlaps both masks used in executeBindings (0x4 &
            // 0x5 = 0x4, 0x4 & 0x6 = 0x4), so a full pass runs every block, including the 0x4-only
            // listener block.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags is only touched inside synchronized(this) blocks after construction, so this
        // read cannot interleave with a setter or with executeBindings clearing it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.content.MarketingCard) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.vallavel.alliance.components.accountcenter.AccountCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted and clears the row on the next pass. Example: only this setter runs, so
     * flags are 0x1; 0x1 & 0x5 is non-zero and the item block runs, while 0x1 & 0x6 is zero and
     * the background is left alone.
     */
    public void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCard Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x2 selects only the 0x6 blocks, so a new view model changes the background without
     * reloading the image.
     */
    public void setViewModel(@Nullable com.vallavel.alliance.components.accountcenter.AccountCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Taking and zeroing the flags together under the lock means a setter that fires
            // during this pass leaves fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.models.content.MarketingCard item = mItem;
        com.vallavel.alliance.components.accountcenter.AccountCenterViewModel viewModel = mViewModel;
        // These defaults are what reach the views when item, its group, the view model or its
        // design is null: a 0.0 ratio, null strings and a null drawable.
        double itemGroupAspectRatio = 0.0;
        java.lang.String itemImageUrl = null;
        java.lang.String itemAccessibilityText = null;
        com.vallavel.alliance.data.models.content.MarketingCardGroup itemGroup = null;
        java.lang.Double itemGroupAspectRatioJavaLangDouble = null;
        android.graphics.drawable.Drawable viewModelDesignMiniMenuItemBackgroundShape = null;
        com.vallavel.alliance.components.accountcenter.AccountCenterVisuals viewModelDesign = null;

        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.accessibilityText
                    itemAccessibilityText = item.getAccessibilityText();
                    // read item.group
                    itemGroup = item.getGroup();
                }


                if (itemGroup != null) {
                    // read item.group.aspectRatio
                    itemGroupAspectRatioJavaLangDouble = itemGroup.getAspectRatio();
                }


                // read safeUnbox(item.group.aspectRatio)
                itemGroupAspectRatio = androidx.databinding.ViewDataBinding.safeUnbox(itemGroupAspectRatioJavaLangDouble);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getDesign()
                    viewModelDesign = viewModel.getDesign();
                }


                if (viewModelDesign != null) {
                    // read viewModel.design.miniMenuItemBackgroundShape
                    viewModelDesignMiniMenuItemBackgroundShape = viewModelDesign.getMiniMenuItemBackgroundShape();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The image, group, card and description are applied in one block, so they always come
            // from the same item snapshot.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.listItemArticleImage, itemImageUrl, itemGroupAspectRatio);
            this.mboundView0.setMarketingCardGroup(itemGroup);
            this.mboundView0.setMarketingCard(item);
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(itemAccessibilityText);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The drawable is null unless both the view model and its design are non-null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, viewModelDesignMiniMenuItemBackgroundShape);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.vallavel.alliance.data.models.content.MarketingCard item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.vallavel.alliance.components.accountcenter.AccountCenterViewModel viewModel = mViewModel;



        // A tap does nothing when the view model is null, or when the item is null; the group
        // passed on may still be null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {

                com.vallavel.alliance.data.models.content.MarketingCardGroup group = item.getGroup();
                // The root view's context is passed so the view model can act on the tap with a
                // Context.
                viewModel.handleMarketingCardClick(getRoot().getContext(), item, group);
            }
        }
    }
}
/* flag mapping
    flag 0 (0x1L): item
    flag 1 (0x2L): viewModel
    flag 2 (0x4L): null
flag mapping end*/
