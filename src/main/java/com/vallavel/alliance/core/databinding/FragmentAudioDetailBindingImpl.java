/*
 * Concrete binding for the audio detail layout that writes the string form of the details value
 * into the title TextView. setVm and setDetails each store their value, OR a bit into mDirtyFlags
 * and schedule a rebind. executeBindings takes and clears the flags under the lock, and it updates
 * the title only when the details bit or the full-refresh bit is set. A change to vm alone leaves
 * the title untouched.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * Audio detail: the details as title text.
 * Bits: 0x1 vm, 0x2 details, 0x4 full refresh.
 */
public class FragmentAudioDetailBindingImpl extends FragmentAudioDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title is slot 1; the LinearLayout root is slot 0.
        sViewsWithIds.put(R.id.audio_detail_title, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // state
    private long mDirtyFlags = -1L;

    public FragmentAudioDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAudioDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh and is separate from the variable bits 0x1 and 0x2.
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
        boolean variableSet = true;
        // Routes by BR id; any id other than vm or details returns false.
        if (BR.vm == variableId) {
            setVm((java.lang.Object) variable);
        }
        else if (BR.details == variableId) {
            setDetails((java.lang.Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable java.lang.Object Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps the bits that other setters left pending for the same pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setDetails(@Nullable java.lang.Object Details) {
        this.mDetails = Details;
        synchronized(this) {
            // The details bit, which the 0x6 mask in executeBindings tests.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.details);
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
        java.lang.Object vm = mVm;
        java.lang.Object details = mDetails;
        // 0x6 is details (0x2) plus full refresh (0x4). After setDetails the flags are 0x2, and
        // 0x2 & 0x6 = 2, so the text updates. After only setVm they are 0x1, and 0x1 & 0x6 = 0, so
        // the title is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            // toString is guarded, so null details pass null to the adapter instead of throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.audioDetailTitle, details != null ? details.toString() : null);
        }
    }
}
