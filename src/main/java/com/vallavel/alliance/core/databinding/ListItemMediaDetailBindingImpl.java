/*
 * Binds a Media item and a ContentViewModel to a list row made of a container, an image, an
 * access-tag row and a title text. Setting the item marks 0x1, and executeBindings turns it into
 * colours, border, visibility, bold state and text, all of which switch on whether the item is
 * currently playing. The view model is read only when the container is tapped. setVm sets 0x2, and
 * no update block in executeBindings tests that bit. invalidateAll uses 0x4, which also attaches
 * the container's click wrapper.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

public class ListItemMediaDetailBindingImpl extends ListItemMediaDetailBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here has a plain id, so every view is located through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemMediaDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: container 0, image 1, access-tag row 2, and title 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemMediaDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.listItemArticleDetailContainer.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 data test and the 0x4 listener test, so a full
                // invalidate rebinds everything.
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
        // Two variables are accepted, item and vm. Any other id returns false.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.content.Media) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.data.viewmodel.ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.data.models.content.Media Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // This bit only records that vm changed. The click handler reads mVm afresh at tap
            // time, so no view needs updating.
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
            mDirtyFlags = 0;
        }
        int colorListMediaCurrentTextColorAndColorListMediaTextColor = 0;
        int itemHasAccessTagsVISIBLEGONE = 0;
        boolean itemIsCurrentlyPlaying = false;
        boolean itemHasAccessTags = false;
        java.lang.String itemTitle = null;
        java.lang.String itemImageUrl = null;
        float viewDimensionAsPxListItemMediaDetailImageBorderWidth = 0;
        int colorListMediaCurrentTextColorAndColorTransparent = 0;
        int colorListMediaBackgroundOnAndColorListMediaBackgroundOff = 0;
        com.vallavel.alliance.data.models.content.Media item = mItem;
        com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
        java.lang.String stringValue = null;

        // 0x5 means the item changed (0x1) or a full invalidate (0x4). The vm bit 0x2 is excluded.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the flags stay false and the title stays null. The row then
                // shows the not-playing colours, no border and a GONE access-tag row.
                if (item != null) {
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.hasAccessTags
                    itemHasAccessTags = item.hasAccessTags();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.isCurrentlyPlaying
                    itemIsCurrentlyPlaying = item.isCurrentlyPlaying();
                }


                // The bits set in these two branches only record which conditional side was
                // chosen. Nothing later reads them.
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemHasAccessTags) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemIsCurrentlyPlaying) {
                            dirtyFlags |= 0x5540L;
                    }
                    else {
                            dirtyFlags |= 0x2AA0L;
                    }
                }


                // This call sits outside the null check, so MediaListHelper receives the item even
                // when it is null.
                stringValue = com.vallavel.alliance.ui.util.listhelpers.MediaListHelper.getDetailAccessibilityText(item);
                // read itemHasAccessTags ? View.VISIBLE : View.GONE
                itemHasAccessTagsVISIBLEGONE = itemHasAccessTags ? android.view.View.VISIBLE : android.view.View.GONE;
                // read itemIsCurrentlyPlaying ? @color/list_media_background_on : @color/list_media_background_off
                colorListMediaBackgroundOnAndColorListMediaBackgroundOff = itemIsCurrentlyPlaying ? getColorFromResource(listItemArticleDetailContainer, R.color.list_media_background_on)
                        : getColorFromResource(listItemArticleDetailContainer, R.color.list_media_background_off);
                // read itemIsCurrentlyPlaying ? @color/list_media_current_text_color : @color/list_media_text_color
                colorListMediaCurrentTextColorAndColorListMediaTextColor = itemIsCurrentlyPlaying ? getColorFromResource(mboundView3, R.color.list_media_current_text_color)
                        : getColorFromResource(mboundView3, R.color.list_media_text_color);
                // read itemIsCurrentlyPlaying ? @color/list_media_current_text_color : @android:color/transparent
                colorListMediaCurrentTextColorAndColorTransparent = itemIsCurrentlyPlaying ? getColorFromResource(mboundView1, R.color.list_media_current_text_color)
                        : getColorFromResource(mboundView1, android.R.color.transparent);
                    // read itemIsCurrentlyPlaying ? @dimen/list_item_media_detail_image_border_width : @dimen/zero_dp
                    viewDimensionAsPxListItemMediaDetailImageBorderWidth = itemIsCurrentlyPlaying ? mboundView1.getResources().getDimension(R.dimen.list_item_media_detail_image_border_width)
                            : mboundView1.getResources().getDimension(R.dimen.zero_dp);
        }
        // The colours and dimensions resolved above are applied only on an item change or a full
        // invalidate.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.listItemArticleDetailContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(colorListMediaBackgroundOnAndColorListMediaBackgroundOff));
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.mboundView1, itemImageUrl);
            // The rounding radius is fixed, while the border colour and width both follow playing
            // state. A playing item gets the current-text colour at the border-width dimension,
            // and any other item gets transparent at zero_dp, which leaves no visible border.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setFrescoImageBorders(this.mboundView1, this.mboundView1.getResources().getDimension(R.dimen.list_item_media_detail_image_rounding), colorListMediaCurrentTextColorAndColorTransparent, viewDimensionAsPxListItemMediaDetailImageBorderWidth);
            this.mboundView2.setVisibility(itemHasAccessTagsVISIBLEGONE);
            // Playing state drives both the bold weight and, on the next line, the title colour,
            // so the current row stands out in two ways.
            com.vallavel.alliance.ui.adapters.binders.TextBindingAdapters.setTextIsBold(this.mboundView3, itemIsCurrentlyPlaying);
            this.mboundView3.setTextColor(colorListMediaCurrentTextColorAndColorListMediaTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTitle);
            // The content description is set only when the running SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {

                this.listItemArticleDetailContainer.setContentDescription(stringValue);
            }
        }
        // The listener is set only on a full invalidate. Later item or vm changes reuse the same
        // wrapper.
        if ((dirtyFlags & 0x4L) != 0) {

            this.listItemArticleDetailContainer.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.vallavel.alliance.data.models.content.Media item = mItem;
                // vm
                com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // A tap is ignored while vm is null. The item, which may be null, is passed
                // unchecked to handleItemClick.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.handleItemClick(item);
                }
                break;
            }
        }
    }
}
