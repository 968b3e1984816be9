/*
 * Binds one MarketingCardGroup to a list row with an optional small or large text header, a header
 * image, the first card's image inside a card view and a call-to-action text. setItem marks flag
 * 0x1 and requests a rebind. executeBindings then reads the group once, derives visibilities,
 * paddings and sizes, and pushes them into the views. Flag 0x2, set by invalidateAll, also
 * re-applies the header text colors and the four click listeners. Clicks reach
 * _internalCallbackOnClick, which routes by listener id to MarketingCardClickHandler using
 * whatever group is current at click time.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;
import com.vallavel.alliance.core.generated.callback.OnClickListener;

/**
 * Holds the views found by mapBindings and the dirty-flag state. It is its own click listener, so
 * the four OnClickListener instances call back into _internalCallbackOnClick with their ids.
 */
public class ListItemMarketingCardBindingImpl extends ListItemMarketingCardBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The card view is found by id and placed in slot 11 of the bindings array; slots 0 to 10
        // are filled from the root and its tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_item_marketing_card_cardview, 11);
    }
    // views
    @NonNull
    private final com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout mboundView0;
    /**
     * Each of these views is cast from a fixed slot of the bindings array in the constructor and
     * is written only in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    private OnClickListener mCallback17;
    /**
     * Each listener carries the id it passes back to _internalCallbackOnClick: mCallback16 is 1,
     * mCallback17 is 2, mCallback18 is 3 and mCallback19 is 4. They are created in the constructor
     * and attached only in the 0x2 pass.
     */
    private OnClickListener mCallback16;
    private OnClickListener mCallback19;
    private OnClickListener mCallback18;

    /**
     * mapBindings walks root into an array of 12 slots, matching the indices 0 to 11 read by the
     * private constructor.
     */
    public ListItemMarketingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ListItemMarketingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the five views it exposes by name. A cast throws
        // ClassCastException if the layout puts a different view type in that slot.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing each tag drops the marker that mapBindings matched on, leaving the tag free for
        // other use.
        this.listItemArticleImage.setTag(null);
        this.listItemMarketingCardImageHeader.setTag(null);
        this.marketingGroupHeaderBottom.setTag(null);
        this.marketingGroupHeaderTop.setTag(null);
        this.mboundView0 = (com.vallavel.alliance.ui.views.layouts.databinding.MarketingCardLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback19 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 3);
        // Called last so the first pass sees every view and listener assigned. It replaces the
        // all-ones starting value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets flag 0x2 alone, yet executeBindings tests the item block with mask 0x3, so a full
        // invalidate still re-reads the group: 0x2 & 0x3 = 0x2, which is non-zero.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed, whether it came from setItem, invalidateAll or
        // the all-ones starting value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.item is accepted; any other id leaves the binding untouched and returns false. A
        // value for BR.item that is not a MarketingCardGroup fails the cast.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.content.MarketingCardGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup Item) {
        // The field is written before the flag, so the pass triggered by requestRebind reads the
        // new group. Null is allowed: executeBindings then hides every header row and picks the
        // no-title and no-large-header dimensions.
        this.mItem = Item;
        synchronized(this) {
            // Only flag 0x1 is set, so the next pass redoes the item block but skips the 0x2 block
            // (0x1 & 0x2 = 0). Listeners and text colors stay as first set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding tracks no observable fields, so a field change never marks it dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setItem that runs during this pass then
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every value in this pass comes from the same group, even if
        // mItem is replaced meanwhile.
        com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;
        // These defaults stand when item is null: strings stay null and booleans false, which
        // selects GONE and the no-title or no-large-header dimensions below.
        java.lang.String itemHeaderImageUrl = null;
        java.lang.String itemFirstCardImageUrl = null;
        java.lang.String itemHeaderTwo = null;
        java.lang.String itemHeaderImageAccessibilityText = null;
        java.lang.String itemFirstCardAccessibilityText = null;
        boolean itemHasSmallHeader = false;
        java.lang.Double itemAspectRatio = null;
        boolean itemShowCTA = false;
        float itemHasLargeHeaderMcardSmallMarginLargeHeaderMcardNoLargeHeaderMargin = 0;
        boolean itemShowAsCard = false;
        int itemListCardHeightRes = 0;
        int itemHasSmallHeaderViewVISIBLEViewGONE = 0;
        int itemListCardWidthRes = 0;
        boolean itemShouldShowTextTitle = false;
        java.lang.String itemHeader = null;
        java.lang.String itemCTAWithChevron = null;
        com.vallavel.alliance.data.models.content.MarketingCard itemFirstCard = null;
        float itemShowAsCardMcardTitleMarginMcardNoTitleMargin = 0;
        float itemHasLargeHeaderMcardMcardCtaPaddingLargeMcardCtaPaddingSmall = 0;
        java.lang.String itemHeaderTitleAccessibilityText = null;
        boolean itemShouldShowImageTitle = false;
        float itemShouldShowTextTitleMcardTitlePaddingMcardNoTitlePadding = 0;
        boolean itemHasLargeHeader = false;
        int itemShowCTAViewVISIBLEViewGONE = 0;
        float itemShouldShowImageTitleMcardTitlePaddingMcardNoTitlePadding = 0;
        int itemHasLargeHeaderViewVISIBLEViewGONE = 0;
        int itemShouldShowTextTitleViewVISIBLEViewGONE = 0;
        int itemShouldShowImageTitleViewVISIBLEViewGONE = 0;

        // Entered on any flag used here: 0x1 from setItem or 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                // All group properties are read in this one place; later branches use only these
                // locals.
                if (item != null) {
                    // read item.headerImageUrl
                    itemHeaderImageUrl = item.getHeaderImageUrl();
                    // read item.aspectRatio
                    itemAspectRatio = item.getAspectRatio();
                    // read item.headerTwo
                    itemHeaderTwo = item.getHeaderTwo();
                    // read item.headerImageAccessibilityText
                    itemHeaderImageAccessibilityText = item.getHeaderImageAccessibilityText();
                    // read item.hasSmallHeader
                    itemHasSmallHeader = item.hasSmallHeader();
                    // read item.header
                    itemHeader = item.getHeader();
                    // read item.CTAWithChevron
                    itemCTAWithChevron = item.getCTAWithChevron();
                    // read item.FirstCard
                    itemFirstCard = item.getFirstCard();
                    // read item.headerTitleAccessibilityText
                    itemHeaderTitleAccessibilityText = item.getHeaderTitleAccessibilityText();
                    // read item.hasLargeHeader
                    itemHasLargeHeader = item.hasLargeHeader();
                    // read item.shouldShowTextTitle
                    itemShouldShowTextTitle = item.getShouldShowTextTitle();
                    // read item.showCTA
                    itemShowCTA = item.showCTA();
                    // read item.shouldShowImageTitle
                    itemShouldShowImageTitle = item.getShouldShowImageTitle();
                    // read item.showAsCard
                    itemShowAsCard = item.getShowAsCard();
                }


                // read item.listCardHeightRes()
                itemListCardHeightRes = com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper.getListCardHeightRes(item);
                // read item.listCardWidthRes()
                itemListCardWidthRes = com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper.getListCardWidthRes(item);
                // read item.showAsCard ? @android:dimen/mcard_title_margin : @android:dimen/mcard_no_title_margin
                itemShowAsCardMcardTitleMarginMcardNoTitleMargin = ((itemShowAsCard) ? (mboundView1.getResources().getDimension(R.dimen.mcard_title_margin)) : (mboundView1.getResources().getDimension(R.dimen.mcard_no_title_margin)));
                // read item.hasLargeHeader ? @android:dimen/mcard_small_margin_large_header : @android:dimen/mcard_no_large_header_margin
                itemHasLargeHeaderMcardSmallMarginLargeHeaderMcardNoLargeHeaderMargin = marketingGroupHeaderTop.getResources().getDimension((itemHasLargeHeader) ? (R.dimen.mcard_small_margin_large_header) : (R.dimen.mcard_no_large_header_margin));
                // read item.hasLargeHeader ? VISIBLE : GONE
                itemHasLargeHeaderViewVISIBLEViewGONE = ((itemHasLargeHeader) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.hasLargeHeader ? @android:dimen/mcard_cta_padding_large : @android:dimen/mcard_cta_padding_small
                itemHasLargeHeaderMcardMcardCtaPaddingLargeMcardCtaPaddingSmall = ((itemHasLargeHeader) ? (mboundView6.getResources().getDimension(R.dimen.mcard_cta_padding_large)) : (mboundView6.getResources().getDimension(R.dimen.mcard_cta_padding_small)));
                // read item.shouldShowTextTitle ? @android:dimen/mcard_title_padding : @android:dimen/mcard_no_title_padding
                itemShouldShowTextTitleMcardTitlePaddingMcardNoTitlePadding = mboundView2.getResources().getDimension((itemShouldShowTextTitle) ? (R.dimen.mcard_title_padding) : (R.dimen.mcard_no_title_padding));
                // read item.shouldShowTextTitle ? VISIBLE : GONE
                itemShouldShowTextTitleViewVISIBLEViewGONE = ((itemShouldShowTextTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.showCTA ? VISIBLE : GONE
                itemShowCTAViewVISIBLEViewGONE = ((itemShowCTA) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.shouldShowImageTitle ? @android:dimen/mcard_title_padding : @android:dimen/mcard_no_title_padding
                itemShouldShowImageTitleMcardTitlePaddingMcardNoTitlePadding = mboundView7.getResources().getDimension((itemShouldShowImageTitle) ? (R.dimen.mcard_title_padding) : (R.dimen.mcard_no_title_padding));
                // read item.shouldShowImageTitle ? VISIBLE : GONE
                itemShouldShowImageTitleViewVISIBLEViewGONE = ((itemShouldShowImageTitle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.hasSmallHeader ? VISIBLE : GONE
                itemHasSmallHeaderViewVISIBLEViewGONE = ((itemHasSmallHeader) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // The first card is a separate nullable object. If the group has none, its image
                // URL and description stay null and are passed as null to the views.
                if (itemFirstCard != null) {
                    // read item.FirstCard.imageUrl
                    itemFirstCardImageUrl = itemFirstCard.getImageUrl();
                    // read item.FirstCard.accessibilityText
                    itemFirstCardAccessibilityText = itemFirstCard.getAccessibilityText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Content descriptions are set only when getBuildSdkInt() reports API level 4 or
            // later.
            if (getBuildSdkInt() >= 4) {
                this.listItemArticleImage.setContentDescription(itemFirstCardAccessibilityText);
                this.mboundView3.setContentDescription(itemHeaderTitleAccessibilityText);
                this.mboundView6.setContentDescription(itemCTAWithChevron);
                this.mboundView7.setContentDescription(itemHeaderImageAccessibilityText);
            }
            // safeUnbox turns a null aspect ratio into 0.0, so a group without a ratio still
            // reaches loadFrescoImage with a number.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.listItemArticleImage, itemFirstCardImageUrl, safeUnbox(itemAspectRatio));
            // Width and height are the MarketingCardHelper resources computed from the group in
            // the item block.
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setDatabindingLayoutWidthAndHeight(this.listItemArticleImage, itemListCardWidthRes, itemListCardHeightRes);
            // The header image always uses the fixed ratio 7.111, not the group's ratio.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.listItemMarketingCardImageHeader, itemHeaderImageUrl, 7.111);
            // The second header line shows only for a large header and the top line only for a
            // small header. The top line's left margin also depends on hasLargeHeader.
            this.marketingGroupHeaderBottom.setVisibility(itemHasLargeHeaderViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marketingGroupHeaderBottom, itemHeaderTwo);
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setLayoutMarginLeft(this.marketingGroupHeaderTop, itemHasLargeHeaderMcardSmallMarginLargeHeaderMcardNoLargeHeaderMargin);
            this.marketingGroupHeaderTop.setVisibility(itemHasSmallHeaderViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marketingGroupHeaderTop, itemHeader);
            // The inner MarketingCardLayout receives both the group and its first card, and either
            // may be null.
            this.mboundView0.setMarketingCardGroup(item);
            this.mboundView0.setMarketingCard(itemFirstCard);
            // One value is applied to all four sides of mboundView1, chosen by showAsCard between
            // mcard_title_margin and mcard_no_title_margin.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView1, itemShowAsCardMcardTitleMarginMcardNoTitleMargin);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView1, itemShowAsCardMcardTitleMarginMcardNoTitleMargin);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView1, itemShowAsCardMcardTitleMarginMcardNoTitleMargin);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView1, itemShowAsCardMcardTitleMarginMcardNoTitleMargin);
            // The text-title row and the image-title row each take a bottom padding from the same
            // flag as their own visibility, so a hidden row also gets the no-title padding.
            this.mboundView2.setVisibility(itemShouldShowTextTitleViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView2, itemShouldShowTextTitleMcardTitlePaddingMcardNoTitlePadding);
            // The CTA view uses the same string for its text and its content description. Its
            // bottom padding is the larger one when the group has a large header.
            this.mboundView6.setVisibility(itemShowCTAViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemCTAWithChevron);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView6, itemHasLargeHeaderMcardMcardCtaPaddingLargeMcardCtaPaddingSmall);
            this.mboundView7.setVisibility(itemShouldShowImageTitleViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView7, itemShouldShowImageTitleMcardTitlePaddingMcardNoTitlePadding);
        }
        // Runs only when invalidateAll set 0x2. These values do not depend on the group, so
        // setItem never redoes them.
        if ((dirtyFlags & 0x2L) != 0) {

            // The same style key is applied to both header text views.
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setComponentTextColor(this.marketingGroupHeaderBottom, "style_config.card_header_color");
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setComponentTextColor(this.marketingGroupHeaderTop, "style_config.card_header_color");
            // Listener ids map views to actions: mboundView1 is id 1 and mboundView9 is id 4, and
            // both open the first card. mboundView6 is id 2 for the CTA, and mboundView7 is id 3
            // for the header image.
            this.mboundView1.setOnClickListener(mCallback16);
            this.mboundView6.setOnClickListener(mCallback17);
            this.mboundView7.setOnClickListener(mCallback18);
            this.mboundView9.setOnClickListener(mCallback19);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The group is read from mItem at click time, not taken from the last pass. A click after
        // setItem but before the rebind therefore uses the new group.
        switch(sourceId) {
            // Ids 1 and 4 run the same action.
            case 1: {
                    // localize variables for thread safety
                    // item != null
                    boolean itemJavaLangObjectNull = false;
                    // item.FirstCard
                    com.vallavel.alliance.data.models.content.MarketingCard itemFirstCard = null;
                    // item
                    com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;



                    // The first-card click is dropped when no group is bound. The card itself may
                    // still be null and is passed on as it is.
                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {


                        itemFirstCard = item.getFirstCard();
                    }
                    if (itemJavaLangObjectNull) {
                        // item.FirstCard
                        com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardClick(getRoot().getContext(), itemFirstCard, item);
                    }
                    break;
            }
            // Unlike ids 1 and 4, ids 2 and 3 call the handler even when the group is null.
            case 2: {
                // item
                com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;


                com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardCTAClink(getRoot().getContext(), item);
                break;
            }
            case 3: {
                // item
                com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;


                com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardHeaderImageClick(getRoot().getContext(), item);
                break;
            }
            case 4: {
                    // localize variables for thread safety
                    // item != null
                    boolean itemJavaLangObjectNull = false;
                    // item.FirstCard
                    com.vallavel.alliance.data.models.content.MarketingCard itemFirstCard = null;
                    // item
                    com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;



                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {


                        itemFirstCard = item.getFirstCard();
                    }
                    if (itemJavaLangObjectNull) {
                        // item.FirstCard
                        com.vallavel.alliance.ui.views.marketingcards.MarketingCardClickHandler.handleMarketingCardClick(getRoot().getContext(), itemFirstCard, item);
                    }
                    break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
