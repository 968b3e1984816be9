/*
 * Concrete binding for the debug feed detail layout: a ScrollView root whose TextView shows the
 * details string. setDetails stores the string, sets bit 0x1 and schedules a rebind.
 * executeBindings copies the flags out under the lock, clears them, and writes the text when
 * either the details bit or the full-refresh bit 0x2 is set.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * An admin feed's content.
 * Bits: 0x1 details, 0x2 full rebind.
 */
public class FragmentDebugFeedDetailBindingImpl extends FragmentDebugFeedDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id; the text view still reaches slot 1 through its binding tag,
     * because it carries an expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDebugFeedDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentDebugFeedDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the text view's binding tag as well, because it was found by that tag and not by
        // id.
        this.debugFeedDetailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only details is handled; any other id returns false.
        if (BR.details == variableId) {
            // A value that is not a String fails this cast with a ClassCastException.
            setDetails((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDetails(@Nullable java.lang.String Details) {
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.details);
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
        java.lang.String details = mDetails;
        // 0x3 covers details (0x1) and full refresh (0x2); the first pass after construction has
        // flags 0x2, so the text is set even if details is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the string as it is, null included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.debugFeedDetailText, details);
        }
    }
}
