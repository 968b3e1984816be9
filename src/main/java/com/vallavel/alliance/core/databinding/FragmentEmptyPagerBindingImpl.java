/*
 * Concrete binding for the empty pager page; it shows emptyView only when isEmpty is true.
 * setIsEmpty stores the value, sets bit 0x1 and schedules a rebind. executeBindings takes and
 * clears the flags under the lock. When the isEmpty bit or the full-refresh bit 0x2 is set, it
 * switches the view between VISIBLE and GONE.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * A pager page with nothing to show.
 * Bits: 0x1 isEmpty, 0x2 full refresh.
 */
public class FragmentEmptyPagerBindingImpl extends FragmentEmptyPagerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // emptyView takes slot 1; the FrameLayout root takes slot 0.
        sViewsWithIds.put(R.id.empty_view, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;

    public FragmentEmptyPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentEmptyPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, so the next pass recomputes visibility even if
                // isEmpty never changed.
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
        // Only isEmpty is accepted; a value that is not a Boolean fails the cast.
        if (BR.isEmpty == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            // OR keeps any full refresh that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind runs; the view itself changes later, in
        // executeBindings.
        notifyPropertyChanged(BR.isEmpty);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        // Mask 0x3 is isEmpty (0x1) plus full refresh (0x2); for example, flags 0x1 & 0x3 = 1, so
        // the update runs.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false, so a null isEmpty hides the view with GONE, which
            // also stops it from taking up space.
            this.emptyView.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isEmpty) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
