/*
 * Binds one MarketingCardGroup to a card row made of a root card layout, a title container, a
 * header image and a video view, and sends taps on the root and the title container to
 * MarketingCardClickHandler. setItem stores the group, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the dirty mask under the object lock, reads the item's
 * fields once, and pushes them into the views. Bit 0x2 is set only by invalidateAll, which the
 * constructor calls, and it is the only bit that attaches the two click wrappers. Those wrappers
 * carry ids 1 and 2, which _internalCallbackOnClick switches on.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

public class ListItemMarketingCardVideoBindingImpl extends ListItemMarketingCardVideoBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image container has an id but no binding expression. It fills slot 4 of the bindings
        // array, which the constructor casts to CardView.
        sViewsWithIds.put(R.id.list_item_article_image_container, 4);
    }
    // views
    @NonNull
    private final com.vallavel.alliance.ui.views.layouts.databinding.VideoMarketingCardLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemMarketingCardVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: root 0, title container 1, header image 2, video view 3, and image
        // container 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemMarketingCardVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base binding that there are no observable fields to watch, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (com.vallavel.alliance.ui.views.widgets.AllianceMarketingVideoView) bindings[3]
            );
        // Clearing each tag removes the layout marker that mapBindings used to find the view.
        this.listItemMarketingCardImageHeader.setTag(null);
        this.marketingCardVideo.setTag(null);
        this.mboundView0 = (com.vallavel.alliance.ui.views.layouts.databinding.VideoMarketingCardLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        mCallback36 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 2);
        // The mask becomes 0x2. Because 0x2 also passes the 0x3 test, the first pass binds data,
        // even for a null item, as well as listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough here, since 0x2 alone already makes
                // every update block run.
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
        // item is the only variable this layout accepts. Any other id returns false so the caller
        // knows it was not applied.
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.content.MarketingCardGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps bits that are already pending. For example, 0x2 from invalidateAll plus
            // this 0x1 gives 0x3.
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
        // Copying and zeroing the mask in one locked step means a setItem that arrives during this
        // pass sets fresh bits and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemHeaderImageAccessibilityText = null;
        boolean itemShouldShowImageTitle = false;
        float viewDimensionAsPxListItemMarketingCardTitlePadding = 0;
        int itemShouldShowImageTitleVISIBLEGONE = 0;
        java.lang.Double itemAspectRatio = null;
        com.vallavel.alliance.data.models.content.MarketingCard itemFirstCard = null;
        java.lang.String itemFirstCardImageUrl = null;
        java.lang.String itemAccessibilityText = null;
        java.lang.String itemHeaderImageUrl = null;
        com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;

        // 0x3 covers both an item change (0x1) and a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every local keeps its default. The title container becomes GONE
                // with the no-title padding, and the image and video adapters receive null URLs.
                if (item != null) {
                    // read item.headerImageUrl
                    itemHeaderImageUrl = item.getHeaderImageUrl();
                    // read item.aspectRatio
                    itemAspectRatio = item.getAspectRatio();
                    // read item.firstCard
                    itemFirstCard = item.getFirstCard();
                    // read item.accessibilityText
                    itemAccessibilityText = item.getAccessibilityText();
                    // read item.headerImageAccessibilityText
                    itemHeaderImageAccessibilityText = item.getHeaderImageAccessibilityText();
                    // read item.shouldShowImageTitle
                    itemShouldShowImageTitle = item.getShouldShowImageTitle();
                }


                // The extra bits 0x28 or 0x14 record which side of the title conditionals was
                // taken. Nothing later in this method tests them.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemShouldShowImageTitle) {
                            dirtyFlags |= 0x28L;
                    }
                    else {
                            dirtyFlags |= 0x14L;
                    }
                }


                    // read item.shouldShowImageTitle ? @dimen/mcard_title_padding : @dimen/mcard_no_title_padding
                    viewDimensionAsPxListItemMarketingCardTitlePadding = itemShouldShowImageTitle ? mboundView1.getResources().getDimension(R.dimen.mcard_title_padding)
                            : mboundView1.getResources().getDimension(R.dimen.mcard_no_title_padding);
                    // read item.shouldShowImageTitle ? View.VISIBLE : View.GONE
                    itemShouldShowImageTitleVISIBLEGONE = itemShouldShowImageTitle ? android.view.View.VISIBLE : android.view.View.GONE;


                // This guards the nested read, so the video URI stays null when the group has no
                // first card.
                if (itemFirstCard != null) {
                    // read item.firstCard.imageUrl
                    itemFirstCardImageUrl = itemFirstCard.getImageUrl();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The header image always receives the literal 7.111 as its third argument, whatever
            // the item holds.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.listItemMarketingCardImageHeader, itemHeaderImageUrl, 7.111);
            // The video view gets the first card's image URL paired with the group's aspect ratio,
            // and either may be null.
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setMarketingVideoUri(this.marketingCardVideo, itemFirstCardImageUrl, itemAspectRatio);
            // The root layout receives both the group and its first card, so it holds the same
            // pair the click handler uses.
            this.mboundView0.setMarketingCardGroup(item);
            this.mboundView0.setMarketingCard(itemFirstCard);
            this.mboundView1.setVisibility(itemShouldShowImageTitleVISIBLEGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView1, viewDimensionAsPxListItemMarketingCardTitlePadding);
            // setContentDescription is guarded by the running SDK level being at least 4.
            if (getBuildSdkInt() >= 4) {

                this.mboundView0.setContentDescription(itemAccessibilityText);
                this.mboundView1.setContentDescription(itemHeaderImageAccessibilityText);
            }
        }
        // Listeners are attached only on a full invalidate. setItem alone leaves the existing
        // wrappers in place, and they read mItem at tap time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback35);
            this.mboundView1.setOnClickListener(mCallback36);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // A root tap does nothing while the item is null. Otherwise the group and its first
            // card are passed together, and the first card may still be null.
            case 1: {
                // localize variables for thread safety
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item
                com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;
                // item.firstCard
                com.vallavel.alliance.data.models.content.MarketingCard itemFirstCard = null;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {


                    itemFirstCard = item.getFirstCard();


                    com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardClick(getRoot().getContext(), itemFirstCard, item);
                }
                break;
            }
            // Unlike case 1, a title-container tap passes mItem with no null check.
            case 2: {
                // localize variables for thread safety
                // item
                com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;



                com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardHeaderImageClick(getRoot().getContext(), item);
                break;
            }
        }
    }
}
