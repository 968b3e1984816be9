/*
 * Binds a MenuItem (configItem, bit 0x2) and an AllianceMenuViewModel (configViewModel, bit 0x1)
 * to a menu row made of a root layout, a wrapper, an icon, a label and an expand arrow.
 * executeBindings applies three independent blocks. Mask 0x6 applies the item's look, mask 0x5
 * applies the view model's text colour, and 0x4, set only by invalidateAll, applies a fixed icon
 * tint and the wrapper's click listener. A wrapper tap forwards the current item to
 * configViewModel.handleItemClick.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

public class ListItemMenuBindingImpl extends ListItemMenuBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here has a plain id, so all five views are found through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback25;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count. Root is slot 0, and slots 1 to 4 become the parent's wrapper, icon,
        // label and arrow fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.vallavel.alliance.ui.views.widgets.AllianceImageView) bindings[4]
            , (com.vallavel.alliance.ui.views.widgets.AllianceImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.groupState.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menuItemImage.setTag(null);
        this.menuItemLabel.setTag(null);
        this.menuItemWrapper.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // The first pass runs with mask 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes all three block masks (0x5, 0x6 and 0x4), so a full invalidate
                // rebinds text colour, item look, tint and listener.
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
        // Two variables are accepted, configViewModel and configItem. Any other id returns false.
        boolean variableSet = true;
        if (BR.configViewModel == variableId) {
            setConfigViewModel((com.vallavel.alliance.components.menu.AllianceMenuViewModel) variable);
        }
        else if (BR.configItem == variableId) {
            setConfigItem((com.vallavel.alliance.components.menu.MenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfigViewModel(@Nullable com.vallavel.alliance.components.menu.AllianceMenuViewModel ConfigViewModel) {
        this.mConfigViewModel = ConfigViewModel;
        synchronized(this) {
            // The view model bit 0x1 feeds only the text-colour block, so changing the view model
            // leaves icon, size and arrow untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.configViewModel);
        super.requestRebind();
    }
    public void setConfigItem(@Nullable com.vallavel.alliance.components.menu.MenuItem ConfigItem) {
        this.mConfigItem = ConfigItem;
        synchronized(this) {
            // The item bit 0x2 feeds only the item block, so changing the item does not re-read
            // the view model's text colour.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.configItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and zeroed under the lock, so setters racing with this pass set new
        // bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.components.menu.AllianceMenuViewModel configViewModel = mConfigViewModel;
        com.vallavel.alliance.components.menu.MenuItem configItem = mConfigItem;
        boolean configItemIsInGroup = false;
        boolean notConfigItemIsInGroup = false;
        int menuConfigViewModelGetTextColor = 0;
        int menuListHelperIconVisibilityStateConfigItem = 0;
        boolean itemShouldShowIcon = false;
        float viewDimensionAsPxlistitemmenuimageMarginOn = 0;
        java.lang.String itemIconIdentifier = null;
        java.lang.String itemDisplayName = null;
        int configItemHasSubmenuVISIBLEGONE = 0;
        int configItemBackgroundColor = 0;
        boolean configItemHasSubmenu = false;
        boolean configItemIsSubmenuOpened = false;
        float viewDimensionAsPxmenuItemTitleTextSize = 0;
        android.graphics.drawable.Drawable drawableConfigItemIsSubmenuOpenedIcUpArrowIcDownArrow = null;
        java.lang.String itemAccessibilityText = null;

        // A null view model leaves the colour at 0, and that 0 is still passed to setMenuTextColor
        // at the end of the method.
        if ((dirtyFlags & 0x5L) != 0) {

                if (configViewModel != null) {
                    // read configViewModel.textColor
                    menuConfigViewModelGetTextColor = configViewModel.getTextColor();
                }
        }
        // 0x6 means the item changed (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {


                // read MenuListHelper.iconVisibilityState(configItem)
                menuListHelperIconVisibilityStateConfigItem = com.vallavel.alliance.ui.util.listhelpers.MenuListHelper.iconVisibilityState(configItem);

                // iconVisibilityState above runs before this check and therefore receives a null
                // configItem too. Every other field keeps its default when the item is null.
                if (configItem != null) {
                    // read configItem.shouldShowIcon
                    itemShouldShowIcon = configItem.getShouldShowIcon();
                    // read configItem.accessibilityText
                    itemAccessibilityText = configItem.getAccessibilityText();
                    // read configItem.iconIdentifier
                    itemIconIdentifier = configItem.getIconIdentifier();
                    // read configItem.displayName
                    itemDisplayName = configItem.getDisplayName();
                    // read configItem.backgroundColor
                    configItemBackgroundColor = configItem.getBackgroundColor();
                    // read configItem.hasSubmenu
                    configItemHasSubmenu = configItem.hasSubmenu();
                    // read configItem.isSubmenuOpened
                    configItemIsSubmenuOpened = configItem.isSubmenuOpened();
                    // read configItem.isInGroup
                    configItemIsInGroup = configItem.isInGroup();
                }


                // The bits set in these four branches only record which side of each conditional
                // was taken. No later code in this method reads them.
                if((dirtyFlags & 0x6L) != 0) {
                    if(itemShouldShowIcon) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(configItemHasSubmenu) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(configItemIsSubmenuOpened) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(configItemIsInGroup) {
                            dirtyFlags |= 0x1100L;
                    }
                    else {
                            dirtyFlags |= 0x880L;
                    }
                }


                // read menuItemLabel.resources.getDimension(itemShouldShowIcon ? @dimen/list_item_menu_image_margin_on : @dimen/list_item_menu_image_margin_off)
                viewDimensionAsPxlistitemmenuimageMarginOn = itemShouldShowIcon ? menuItemLabel.getResources().getDimension(R.dimen.list_item_menu_image_margin_on)
                        : menuItemLabel.getResources().getDimension(R.dimen.list_item_menu_image_margin_off);
                // read configItem.hasSubmenu ? View.VISIBLE : View.GONE
                configItemHasSubmenuVISIBLEGONE = configItemHasSubmenu ? android.view.View.VISIBLE : android.view.View.GONE;
                // read !(configItem.isInGroup)
                notConfigItemIsInGroup = !(configItemIsInGroup);
                // read configItem.isInGroup ? menuItemLabel.resources.getDimension(@dimen/menu_item_submenu_text_size) : menuItemLabel.resources.getDimension(@dimen/menu_item_title_text_size)
                viewDimensionAsPxmenuItemTitleTextSize = configItemIsInGroup ? menuItemLabel.getResources().getDimension(R.dimen.menu_item_submenu_text_size)
                        : menuItemLabel.getResources().getDimension(R.dimen.menu_item_title_text_size);


                // An opened submenu shows the up arrow and any other state the down arrow. With a
                // null item the down arrow is loaded but hidden, because hasSubmenu is false and
                // the arrow becomes GONE.
                if (configItemIsSubmenuOpened) {
                    // read context.getDrawable(R.drawable.ic_up_arrow)
                    drawableConfigItemIsSubmenuOpenedIcUpArrowIcDownArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(groupState.getContext(), R.drawable.ic_up_arrow);
                } else {
                    // read context.getDrawable(R.drawable.ic_down_arrow)
                    drawableConfigItemIsSubmenuOpenedIcUpArrowIcDownArrow = androidx.appcompat.content.res.AppCompatResources.getDrawable(groupState.getContext(), R.drawable.ic_down_arrow);
                }
        }
        // The item block gives a grouped entry the submenu text size and no all-caps, while a
        // top-level entry gets the title size and all caps. setMenuFont receives the same
        // isInGroup flag.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.groupState, drawableConfigItemIsSubmenuOpenedIcUpArrowIcDownArrow);
            this.groupState.setVisibility(configItemHasSubmenuVISIBLEGONE);
            com.vallavel.alliance.components.menu.MenuBindingAdapters.setMenuItemBackgroundColor(this.mboundView0, configItemBackgroundColor);
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageResource(this.menuItemImage, itemIconIdentifier);
            // Icon visibility comes from MenuListHelper, not from shouldShowIcon. shouldShowIcon
            // only chooses the label's start padding, so the two can disagree.
            this.menuItemImage.setVisibility(menuListHelperIconVisibilityStateConfigItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.menuItemLabel, viewDimensionAsPxmenuItemTitleTextSize);
            com.vallavel.alliance.components.menu.MenuBindingAdapters.setMenuFont(this.menuItemLabel, configItemIsInGroup);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.menuItemLabel, viewDimensionAsPxlistitemmenuimageMarginOn);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.menuItemLabel, itemDisplayName);
            // setAllCaps is applied only when the running SDK level is at least 14, and the
            // content description below only at level 4 or higher.
            if (getBuildSdkInt() >= 14) {

                this.menuItemLabel.setAllCaps(notConfigItemIsInGroup);
            }
            if (getBuildSdkInt() >= 4) {

                this.menuItemWrapper.setContentDescription(itemAccessibilityText);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The tint adapter receives a fixed comma-separated key string that does not depend on
            // either variable, which is why it sits in the full-invalidate block.
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageTintColor(this.menuItemImage, "persona_menu.list_icon_color,persona_menu.list_text_color,PrimaryMenuText");
            this.menuItemWrapper.setOnClickListener(mCallback25);
        }
        // This block runs only for a view model change or a full invalidate, so an item change
        // alone keeps the label's previous text colour.
        if ((dirtyFlags & 0x5L) != 0) {

            com.vallavel.alliance.components.menu.MenuBindingAdapters.setMenuTextColor(this.menuItemLabel, menuConfigViewModelGetTextColor);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // configItem
                com.vallavel.alliance.components.menu.MenuItem configItem = mConfigItem;
                // configViewModel
                com.vallavel.alliance.components.menu.AllianceMenuViewModel configViewModel = mConfigViewModel;
                // configViewModel != null
                boolean configViewModelJavaLangObjectNull = false;



                // A tap is ignored while the view model is null. configItem, which may be null, is
                // passed unchecked to handleItemClick.
                configViewModelJavaLangObjectNull = (configViewModel) != (null);
                if (configViewModelJavaLangObjectNull) {




                    configViewModel.handleItemClick(configItem);
                }
                break;
            }
        }
    }
}
