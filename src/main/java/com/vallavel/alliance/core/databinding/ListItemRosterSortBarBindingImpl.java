/*
 * Connects a RosterSortBar to three buttons, each tied to one sort key. A button's label and
 * content description come from the sort bar's text for its key, and a tap asks the sort bar to
 * sort by that key. setItem marks bit 0x1 and requests a rebind, and executeBindings then reads
 * six strings and applies them. Click listeners are attached only on a full rebind (bit 0x2). Each
 * listener carries source id 1, 2 or 3 and calls back into _internalCallbackOnClick, which maps
 * that id to "name", "jersey_number" or "position", so the keys there must match those read in
 * executeBindings.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * The roster's sort bar: a button per sort field (name, number, position) that says what the
 * sort is and what a tap does, and re-sorts on a tap.
 * Bits: 0x1 item, 0x2 full rebind.
 */
public class ListItemRosterSortBarBindingImpl extends ListItemRosterSortBarBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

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
    /**
     * The listeners are built once in the constructor and reused on every rebind; source ids 1 to
     * 3 route taps for name, number and position.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemRosterSortBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 4 views are mapped: index 0 is the root LinearLayout and indices 1 to 3 are the name,
        // number and position buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemRosterSortBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rosterSortName.setTag(null);
        this.rosterSortNumber.setTag(null);
        this.rosterSortPosition.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 3);
        // Runs after the listeners exist, so the pending full rebind has non-null listeners to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind sets only 0x2, which both refreshes the texts and re-attaches the
                // listeners.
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
            // Throws ClassCastException if the value given for BR.item is not a RosterSortBar.
            setItem((com.vallavel.alliance.components.roster.RosterSortBar) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.vallavel.alliance.components.roster.RosterSortBar Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Only bit 0x1 is set, so texts and descriptions refresh but listeners are not
        // re-attached; they read mItem at tap time anyway.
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
            // Flags are copied and cleared under the lock, so a setItem that arrives during
            // binding sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.components.roster.RosterSortBar item = mItem;
        java.lang.String itemSortTextDisplayName = null;
        java.lang.String itemSortTextDescriptionName = null;
        java.lang.String itemSortTextDisplayJerseyNumber = null;
        java.lang.String itemSortTextDescriptionJerseyNumber = null;
        java.lang.String itemSortTextDisplayPosition = null;
        java.lang.String itemSortTextDescriptionPosition = null;

        // With a null item all six strings stay null, so the buttons end up with no text and no
        // content description.
        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.getSortTextDisplay("name")
                    itemSortTextDisplayName = item.getSortTextDisplay("name");
                    // read item.getSortTextDescription("name")
                    itemSortTextDescriptionName = item.getSortTextDescription("name");
                    // read item.getSortTextDisplay("jersey_number")
                    itemSortTextDisplayJerseyNumber = item.getSortTextDisplay("jersey_number");
                    // read item.getSortTextDescription("jersey_number")
                    itemSortTextDescriptionJerseyNumber = item.getSortTextDescription("jersey_number");
                    // read item.getSortTextDisplay("position")
                    itemSortTextDisplayPosition = item.getSortTextDisplay("position");
                    // read item.getSortTextDescription("position")
                    itemSortTextDescriptionPosition = item.getSortTextDescription("position");
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Content descriptions are set only when the build SDK int is at least 4; the text is
            // set either way.
            if (getBuildSdkInt() >= 4) {

                this.rosterSortName.setContentDescription(itemSortTextDescriptionName);
                this.rosterSortNumber.setContentDescription(itemSortTextDescriptionJerseyNumber);
                this.rosterSortPosition.setContentDescription(itemSortTextDescriptionPosition);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rosterSortName, itemSortTextDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rosterSortNumber, itemSortTextDisplayJerseyNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rosterSortPosition, itemSortTextDisplayPosition);
        }
        // After setItem alone the flags are 0x1, and 0x1 & 0x2 = 0, so listeners are not set
        // again; after construction the flags are 0x2 and they are.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rosterSortName.setOnClickListener(mCallback1);
            this.rosterSortNumber.setOnClickListener(mCallback2);
            this.rosterSortPosition.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener got in the constructor; any other id matches no
        // case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.vallavel.alliance.components.roster.RosterSortBar item = mItem;
                // The check and the call use the same local reference, so a setItem(null) between
                // them cannot break the call; with no item a tap does nothing.
                if ((item) != (null)) {
                    item.sortAndRecomputeResultList("name");
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.vallavel.alliance.components.roster.RosterSortBar item = mItem;
                if ((item) != (null)) {
                    item.sortAndRecomputeResultList("jersey_number");
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.vallavel.alliance.components.roster.RosterSortBar item = mItem;
                if ((item) != (null)) {
                    item.sortAndRecomputeResultList("position");
                }
                break;
            }
        }
    }
}
