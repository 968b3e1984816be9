/*
 * Binds one MarketingCard and its owning MarketingCardGroup to a clickable MarketingCardLayout
 * that wraps a card view holding the card image. setItem and setGroup each mark their own flag and
 * request a rebind. executeBindings then updates only the views that depend on the changed value.
 * The group decides the image size and aspect ratio plus the card view's corner radius, elevation
 * and compat padding; the card decides the image URL and content description. One click listener,
 * attached on an invalidate pass, sends the current card and group to MarketingCardClickHandler.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;
import com.vallavel.alliance.core.generated.callback.OnClickListener;

public class ListItemMarketingCardGroupItemBindingImpl extends ListItemMarketingCardGroupItemBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout mboundView0;
    // listeners
    private OnClickListener mCallback37;

    public ListItemMarketingCardGroupItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the card view at 1 and the image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemMarketingCardGroupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        this.listItemArticleImage.setTag(null);
        this.listItemArticleImageContainer.setTag(null);
        this.mboundView0 = (com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is the invalidate bit. It lies in the 0x7, 0x6 and 0x5 masks and is the
                // only bit that attaches the click listener.
                mDirtyFlags = 0x4L;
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
            // Here BR.item expects a MarketingCard and BR.group the group; any other id returns
            // false.
            setItem((com.vallavel.alliance.data.models.content.MarketingCard) variable);
        }
        else if (BR.group == variableId) {
            setGroup((com.vallavel.alliance.data.models.content.MarketingCardGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCard Item) {
        this.mItem = Item;
        synchronized(this) {
            // After setItem only 0x1 is set. The image reloads (0x1 & 0x7) and the card and its
            // description update (0x1 & 0x5), while the group styling is skipped (0x1 & 0x6 = 0).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setGroup(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup Group) {
        this.mGroup = Group;
        synchronized(this) {
            // After setGroup only 0x2 is set. The image reloads with the group's ratio (0x2 & 0x7)
            // and the size, radius and elevation are redone (0x2 & 0x6), but the card and its
            // description stay as they were (0x2 & 0x5 = 0).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.group);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.models.content.MarketingCard item = mItem;
        com.vallavel.alliance.data.models.content.MarketingCardGroup group = mGroup;
        java.lang.String itemImageUrl = null;
        double groupAspectRatio = 0;
        boolean groupShouldShowTextTitle = false;
        java.lang.String itemAccessibilityText = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // The image URL and the aspect ratio are read on any flag, because the image load
                // needs both no matter which value changed.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                }
                // safeUnbox gives 0.0 for a null ratio, and a null group also leaves the ratio at
                // 0.
                if (group != null) {
                    // read group.aspectRatio
                    groupAspectRatio = safeUnbox(group.getAspectRatio());
                }
                // The description is read only when the card changed or an invalidate is pending,
                // matching the block that writes it.
                if ((dirtyFlags & 0x5L) != 0) {
                    if (item != null) {
                        // read item.accessibilityText
                        itemAccessibilityText = item.getAccessibilityText();
                    }
                }
                // Likewise, the title flag is read only when the group styling will be re-applied;
                // otherwise it stays false and is not used.
                if ((dirtyFlags & 0x6L) != 0) {
                    if (group != null) {
                        // read group.shouldShowTextTitle
                        groupShouldShowTextTitle = group.getShouldShowTextTitle();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.listItemArticleImage, itemImageUrl, groupAspectRatio);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The size comes from MarketingCardHelper, which receives the group even when it is
            // null.
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setDatabindingLayoutWidthAndHeight(this.listItemArticleImage, com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper.getListCardWidthRes(group), com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper.getListCardHeightRes(group));
            // A shown text title picks the title radius and elevation and turns compat padding
            // off; without a title the no-title values apply and compat padding is on. Max
            // elevation follows the same choice as elevation.
            this.listItemArticleImageContainer.setRadius(groupShouldShowTextTitle ?listItemArticleImageContainer.getResources().getDimension(R.dimen.mcard_corner_radius_title):listItemArticleImageContainer.getResources().getDimension(R.dimen.mcard_corner_radius_no_title));
            this.listItemArticleImageContainer.setCardElevation(groupShouldShowTextTitle ?listItemArticleImageContainer.getResources().getDimension(R.dimen.mcard_elevation_title):listItemArticleImageContainer.getResources().getDimension(R.dimen.mcard_elevation_no_title));
            this.listItemArticleImageContainer.setUseCompatPadding(groupShouldShowTextTitle ?listItemArticleImageContainer.getResources().getBoolean(R.bool.db_false):listItemArticleImageContainer.getResources().getBoolean(R.bool.db_true));
            this.listItemArticleImageContainer.setMaxCardElevation(groupShouldShowTextTitle ?listItemArticleImageContainer.getResources().getDimension(R.dimen.mcard_elevation_title):listItemArticleImageContainer.getResources().getDimension(R.dimen.mcard_elevation_no_title));
            this.mboundView0.setMarketingCardGroup(group);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The card layout gets the card and, when getBuildSdkInt() reports API level 4 or
            // later, the card's accessibility text as its content description.
            this.mboundView0.setMarketingCard(item);
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(itemAccessibilityText);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached on each invalidate. The listener reads mItem and mGroup at click time, so
            // later setItem or setGroup calls need no re-attachment.
            this.mboundView0.setOnClickListener(mCallback37);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.vallavel.alliance.data.models.content.MarketingCard item = mItem;
        // group
        com.vallavel.alliance.data.models.content.MarketingCardGroup group = mGroup;


        // The only listener has id 1, so sourceId is not checked. Both values may be null and are
        // passed on as they are.
        com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardClick(getRoot().getContext(), item, group);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): group
    flag mapping end*/
}
