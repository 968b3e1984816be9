/*
 * Draws one persona row and routes its tap, keeping four dirty bits so each pass writes only the
 * views whose inputs changed. An item change rewrites the content description, the selected state,
 * the logo, the logo background and the name. A vm change rewrites only the row background, and
 * the click listener is attached only on a full rebind. The listener is one OnClickListener
 * created in the constructor with source id 1, and it calls back into _internalCallbackOnClick.
 * That method reads mItem and mConfigViewModel when the row is tapped, so later setter calls take
 * effect without the listener being attached again.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * A persona row of the drawer: the persona's logo on its colour and its name (the chooser entry's
 * label for the chooser); a tap goes to the selector's handleItemClick.
 * Bits: 0x1 item, 0x2 configViewModel, 0x4 vm, 0x8 full rebind.
 */
public class ListItemPersonaSelectorBindingImpl extends ListItemPersonaSelectorBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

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

    public ListItemPersonaSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // bindings[0] is the root LinearLayout, [1] the logo and [2] the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemPersonaSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.personaSelectorLogo.setTag(null);
        this.personaSelectorName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone enables every branch in executeBindings: 0x8 & 0x9, 0x8 & 0xc and 0x8
                // & 0x8 are all non-zero.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false and changes nothing; a value of the wrong type throws
        // ClassCastException at its cast.
        if (BR.item == variableId) {
            setItem((com.vallavel.alliance.components.persona.PersonaItem) variable);
        }
        else if (BR.configViewModel == variableId) {
            setConfigViewModel((com.vallavel.alliance.data.viewmodel.ConfigViewModel) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.components.persona.PersonaSelectorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.components.persona.PersonaItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setConfigViewModel(@Nullable com.vallavel.alliance.data.viewmodel.ConfigViewModel ConfigViewModel) {
        this.mConfigViewModel = ConfigViewModel;
        synchronized(this) {
            // No view write tests 0x2, because the click handler reads this field directly when
            // the row is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.configViewModel);
        super.requestRebind();
    }
    public void setVm(@Nullable com.vallavel.alliance.components.persona.PersonaSelectorViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // This bit reaches executeBindings through the 0xc test, which redraws only the row
            // background.
            mDirtyFlags |= 0x4L;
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
            // The mask is taken and cleared under the lock, so a setter that runs during the view
            // writes schedules a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.components.persona.PersonaItem item = mItem;
        com.vallavel.alliance.data.viewmodel.ConfigViewModel configViewModel = mConfigViewModel;
        com.vallavel.alliance.components.persona.PersonaSelectorViewModel vm = mVm;
        java.lang.String itemLogo = null;
        int itemLogoBackgroundColor = 0;
        java.lang.String itemDisplayName = null;
        boolean itemIsChooser = false;
        boolean itemIsSelected = false;
        java.lang.String itemAccessibilityText = null;
        java.lang.String itemIsChooserChooseFavoriteTeamItemDisplayName = null;
        android.graphics.drawable.Drawable vmPersonaBackground = null;

        // 0x9 is item or full rebind; after setItem alone (0x1) this block and the item writes
        // run, while the vm block is skipped because 0x1 & 0xc = 0.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null item leaves the defaults: null strings, colour 0, not a chooser, not
                // selected. A chooser row shows the choose_favorite_team string from
                // LanguageProvider instead of its display name.
                if (item != null) {
                    // read item.logo
                    itemLogo = item.getLogo();
                    // read item.logoBackgroundColor
                    itemLogoBackgroundColor = item.getLogoBackgroundColor();
                    // read item.displayName
                    itemDisplayName = item.getDisplayName();
                    // read item.isChooser
                    itemIsChooser = item.isChooser();
                    // read item.isSelected
                    itemIsSelected = item.isSelected();
                    // read item.accessibilityText
                    itemAccessibilityText = item.getAccessibilityText();
                }
                // read item.isChooser ? LanguageProvider.getString(@string/choose_favorite_team) : item.displayName
                itemIsChooserChooseFavoriteTeamItemDisplayName = itemIsChooser ? com.vallavel.alliance.sys.providers.LanguageProvider.getString(com.vallavel.alliance.core.R.string.choose_favorite_team, false) : itemDisplayName;
        }
        // 0xc is vm or full rebind; with a null vm, a null background is passed on.
        if ((dirtyFlags & 0xcL) != 0) {

                if (vm != null) {
                    // read vm.personaBackground
                    vmPersonaBackground = vm.getPersonaBackground();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The content description is set only when getBuildSdkInt() returns 4 or more;
            // otherwise the row keeps whatever description it had.
            if (getBuildSdkInt() >= 4) {

                this.mboundView0.setContentDescription(itemAccessibilityText);
            }
            // The selected state goes on the root row, not on the logo or the name.
            this.mboundView0.setSelected(itemIsSelected);
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageViewResource(this.personaSelectorLogo, itemLogo);
            // The colour is always wrapped in a ColorDrawable, so a null item (colour 0) gives the
            // logo a transparent background instead of leaving the old one in place.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.personaSelectorLogo, androidx.databinding.adapters.Converters.convertColorToDrawable(itemLogoBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.personaSelectorName, itemIsChooserChooseFavoriteTeamItemDisplayName);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on a vm change or a full rebind, independently of the item writes above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, vmPersonaBackground);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Needs only the full-rebind bit, because the same listener instance serves every item
            // and view model.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Only source id 1 is created in the constructor; any other id matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.vallavel.alliance.components.persona.PersonaItem item = mItem;
                com.vallavel.alliance.data.viewmodel.ConfigViewModel configViewModel = mConfigViewModel;
                // Clicks are ignored until the row has its item and view model.
                if ((configViewModel) != (null) && (item) != (null)) {
                    // The tap does not depend on vm; a null vm does not block it.
                    configViewModel.handleItemClick(item);
                }
                break;
            }
        }
    }
}
