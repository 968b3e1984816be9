/*
 * Binds a DebugInfoSwitch to one Switch in both directions. Outward, setItem or invalidateAll set
 * dirty bits, and executeBindings writes item.checked and item.title to the Switch when bit 0x1 or
 * 0x2 is set. Inward, mCallback1 is built once in the constructor with source id 1. It is
 * installed on the Switch only on a full rebind and routes each toggle to
 * _internalCallbackOnCheckedChanged, which passes the new state to the current item's onChange.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * An on/off debug setting: its title and state; a toggle hands the new state to the setting.
 * Bits: 0x1 item, 0x2 full rebind.
 */
public class ListItemDebugPreferenceSwitchBindingImpl extends ListItemDebugPreferenceSwitchBinding implements com.vallavel.alliance.core.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemDebugPreferenceSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Two slots: index 0 the root LinearLayout, index 1 the Switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListItemDebugPreferenceSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Switch) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.debugPreferenceSwitch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnCheckedChangeListener(this, 1);
        // Runs after mCallback1 exists, so the full rebind it triggers can install the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes the next pass reinstall the listener as well as rewrite the
                // state and title.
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
            setItem((com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only 0x1 is set, so an item change rewrites state and title but leaves the installed
            // listener alone.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch item = mItem;
        java.lang.String itemTitle = null;
        boolean itemChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the Switch unchecked with a null title.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.checked
                    itemChecked = item.getChecked();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // From the second pass on, the listener is already installed. So when this call
            // changes the checked state, the listener fires and the bound item's onChange receives
            // the new state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.debugPreferenceSwitch, itemChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugPreferenceSwitch, itemTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The null InverseBindingListener means the Switch's state is not written back into
            // item.checked; only onChange hears toggles.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.debugPreferenceSwitch, mCallback1, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // mCallback1 is the only listener, built with id 1; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.vallavel.alliance.sys.debug.base.data.DebugInfoSwitch item = mItem;
                // Reads mItem at toggle time, so the event goes to whichever item is bound now; a
                // null item or a null onChange drops it.
                if ((item) != (null) && (item.getOnChange()) != (null)) {
                    item.getOnChange().invoke(callbackArg_1);
                }
                break;
            }
        }
    }
}
