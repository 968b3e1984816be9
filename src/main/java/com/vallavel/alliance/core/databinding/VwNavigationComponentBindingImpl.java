/*
 * Binds the navigation drawer pane and its included account header. The constructor maps the
 * inflated views into a binding array, passes the typed views to the base class and adopts the
 * header as a child binding. The two variable setters each set a dirty bit and ask for a rebind.
 * executeBindings clears the bits under the lock and then rebinds the header. Invalidation, the
 * pending-work check and the lifecycle owner are all passed on to the header, so the pane and its
 * header refresh together.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * The navigation drawer pane: account header, persona list and menu; rightAligned is read by NavigationDrawerHelper to place the pane.
 * Bits: 0x1 rightAligned, 0x2 vm, 0x4 full refresh.
 */
public class VwNavigationComponentBindingImpl extends VwNavigationComponentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots: 0 is the root pane, 1 is the included account header, and
        // 2 to 7 are the id-mapped views below. The include is declared on slot 0 with the
        // nav_account_center layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"nav_account_center"}, new int[] {1}, new int[] {R.layout.nav_account_center});
        // Maps each view id to its slot so that mapBindings can place views it finds by id. Slots
        // 3, 4, 5 and 7 become typed fields through the base constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.persona_selector_container, 2);
        sViewsWithIds.put(R.id.persona_container, 3);
        sViewsWithIds.put(R.id.persona_container_settings_button, 4);
        sViewsWithIds.put(R.id.menu_recycler_view, 5);
        sViewsWithIds.put(R.id.nav_sponsor_container, 6);
        sViewsWithIds.put(R.id.background_audio, 7);
    }
    // views
    // state
    private long mDirtyFlags = -1L;

    public VwNavigationComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root once and fills an array of 8 entries, views and the include
        // binding, indexed by the slots set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VwNavigationComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (NavAccountCenterBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Registers the included header as a child of this binding, so this binding's invalidate,
        // lifecycle and executeBindings calls can reach it.
        setContainedBinding(this.navigationHeader);
        // Clearing the tag removes the layout's binding marker from the pane view. setRootTag then
        // tags the root with this binding so that bind() can find it later.
        this.navDrawerPane.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first executeBindings covers everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing drops any single-variable bits, because a full
                // refresh covers them too.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the header as well means a full refresh also reaches the included layout.
        navigationHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own flags under the lock first, then asks the header; either one
        // having work makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navigationHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Known variable ids go to their typed setters. Any other id returns false so the caller
        // can tell it was not handled. A value of the wrong type for a known id fails the cast.
        if (BR.rightAligned == variableId) {
            setRightAligned((java.lang.Boolean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.components.menu.AllianceMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRightAligned(@Nullable java.lang.Boolean RightAligned) {
        this.mRightAligned = RightAligned;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags inside the
            // same monitor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rightAligned);
        super.requestRebind();
    }

    public void setVm(@Nullable com.vallavel.alliance.components.menu.AllianceMenuViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the header observes LiveData with the same lifecycle as the pane.
        navigationHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given zero local fields, so no observable is tracked and every
        // field change reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so a setter call during binding leaves
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean rightAligned = mRightAligned;
        com.vallavel.alliance.components.menu.AllianceMenuViewModel vm = mVm;
        // Runs the header's pending bindings as part of this pass.
        executeBindingsOn(navigationHeader);
    }
}
