/*
 * Binds the account-center navigation header to an AccountCenterViewModel. The view model's state
 * provides two titles and two LiveData text lines, and its design provides backgrounds and an
 * image URL. Bits in mDirtyFlags track what changed: 0x1 the second-line LiveData, 0x2 the
 * first-line LiveData, 0x4 the view model and 0x8 a full refresh. onFieldChange sets the LiveData
 * bits when the observed lines emit, and executeBindings then re-reads only the affected values.
 * Taps on the login background go to the view model's account handler.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * Implementing the listener lets mCallback27 send login-area taps to _internalCallbackOnClick.
 */
public class NavAccountCenterBindingImpl extends NavAccountCenterBinding implements com.vallavel.alliance.core.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no bound values; the map places them at slots 7 to 10 of the
        // bindings array so the base class receives them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_header, 7);
        sViewsWithIds.put(R.id.header_text_group, 8);
        sViewsWithIds.put(R.id.account_center_menu, 9);
        sViewsWithIds.put(R.id.navheader_bottom_separator, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout backgroundLayout;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView backgroundImageView;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    // state
    private long mDirtyFlags = -1L;

    /**
     * The array has 11 slots, indices 0 to 10, covering the bound views and the four id-only
     * views.
     */
    public NavAccountCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NavAccountCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 reserves two observed-field slots, which are used by the second and first
        // text-line LiveData.
        super(bindingComponent, root, 2
            , (com.vallavel.alliance.ui.views.widgets.MiniMenuRecycler) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.vallavel.alliance.ui.views.widgets.AllianceView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.firstLineText.setTag(null);
        this.headerTextLeft.setTag(null);
        this.headerTextRight.setTag(null);
        this.loginBackground.setTag(null);
        // Slot 0 is the root layout, whose background receives the design's background color.
        this.backgroundLayout = (android.widget.LinearLayout) bindings[0];
        this.backgroundLayout.setTag(null);
        this.backgroundImageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.backgroundImageView.setTag(null);
        this.secondLineText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.vallavel.alliance.core.generated.callback.OnClickListener(this, 1);
        // Replaces the -1L start value with the full-refresh bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask used in executeBindings, so a full refresh updates
                // all views and sets the one-time values.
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
        // vm is the only variable here; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.components.accountcenter.AccountCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.vallavel.alliance.components.accountcenter.AccountCenterViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is part of the 0xc, 0xd and 0xe masks, so a new view model refreshes titles,
            // design and both text lines.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateLiveDataRegistration: 0 for the second
        // line and 1 for the first.
        switch (localFieldId) {
            case 0 :
                return onChangeVmStateSecondLine((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmStateFirstLine((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStateSecondLine(androidx.lifecycle.MutableLiveData<java.lang.String> VmStateSecondLine, int fieldId) {
        // Only a BR._all notice marks the line dirty; any other field id returns false and leaves
        // the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStateFirstLine(androidx.lifecycle.MutableLiveData<java.lang.String> VmStateFirstLine, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so changes arriving during the pass are kept
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> vmStateSecondLine = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmStateFirstLine = null;
        com.vallavel.alliance.components.accountcenter.AccountCenterViewModel vm = mVm;
        java.lang.String stringGetValueVmStateSecondLineVmStateSecondLineGetValue = null;
        java.lang.String vmStateTitleFirst = null;
        android.graphics.drawable.Drawable vmDesignBackgroundColor = null;
        java.lang.String vmStateTitleSecond = null;
        android.graphics.drawable.Drawable vmDesignLoginBackground = null;
        java.lang.String vmDesignBackgroundUrl = null;
        com.vallavel.alliance.components.accountcenter.AccountCenterState vmState = null;
        java.lang.String stringGetValueVmStateFirstLineVmStateFirstLineGetValue = null;
        com.vallavel.alliance.components.accountcenter.AccountCenterVisuals vmDesign = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // The state is read for any change because every branch below derives its values
                // from it.
                if (vm != null) {
                    // read vm.getState()
                    vmState = vm.getState();
                }
            // 0xc is view model or full refresh; titles come from the state directly and are not
            // observed.
            if((dirtyFlags & 0xcL) != 0) {

                if (vmState != null) {
                    // read vmState.getTitleFirst()
                    vmStateTitleFirst = vmState.getTitleFirst();
                    // read vmState.getTitleSecond()
                    vmStateTitleSecond = vmState.getTitleSecond();
                }
            }
            // 0xd is second-line change, view model or full refresh, the only cases in which that
            // line can differ.
            if((dirtyFlags & 0xdL) != 0) {

                        if (vmState != null) {
                            // read vmState.getSecondLine()
                            vmStateSecondLine = vmState.getSecondLine();
                        }
                    // Registering on every pass keeps slot 0 observing whatever LiveData the
                    // current state holds; a null state passes null.
                    updateLiveDataRegistration(0, vmStateSecondLine);


                        // A missing LiveData leaves the text null rather than skipping the update.
                        if (vmStateSecondLine != null) {
                            // read vmState.getSecondLine().getValue()
                            stringGetValueVmStateSecondLineVmStateSecondLineGetValue = vmStateSecondLine.getValue();
                        }
            }
            if((dirtyFlags & 0xeL) != 0) {

                        if (vmState != null) {
                            // read vmState.getFirstLine()
                            vmStateFirstLine = vmState.getFirstLine();
                        }
                    // Slot 1 follows the first-line LiveData in the same way as slot 0 follows the
                    // second line.
                    updateLiveDataRegistration(1, vmStateFirstLine);


                        if (vmStateFirstLine != null) {
                            // read vmState.getFirstLine().getValue()
                            stringGetValueVmStateFirstLineVmStateFirstLineGetValue = vmStateFirstLine.getValue();
                        }
            }
            // The design is read only when the view model or a full refresh is involved, because
            // nothing here observes it.
            if((dirtyFlags & 0xcL) != 0) {

                if (vm != null) {
                    // read vm.getDesign()
                    vmDesign = vm.getDesign();
                }
                if (vmDesign != null) {
                    // read vmDesign.getBackgroundColor()
                    vmDesignBackgroundColor = vmDesign.getBackgroundColor();
                    // read vmDesign.getBackgroundUrl()
                    vmDesignBackgroundUrl = vmDesign.getBackgroundUrl();
                    // read vmDesign.getLoginBackground()
                    vmDesignLoginBackground = vmDesign.getLoginBackground();
                }
            }
        }

        // For example, when only the first line emits, flags are 0x2: only the 0xe branch runs, so
        // only this text view is updated.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLineText, stringGetValueVmStateFirstLineVmStateFirstLineGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTextLeft, vmStateTitleFirst);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTextRight, vmStateTitleSecond);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.loginBackground, vmDesignLoginBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, vmDesignBackgroundColor);
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.loadFrescoImage(this.backgroundImageView, vmDesignBackgroundUrl);
        }
        // The listener and the focus point never change, so they are applied only on a full
        // refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.loginBackground.setOnClickListener(mCallback27);
            com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setFrescoImageFocusPoint(this.backgroundImageView, "centerRight");
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLineText, stringGetValueVmStateSecondLineVmStateSecondLineGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.vallavel.alliance.components.accountcenter.AccountCenterViewModel vm = mVm;

        // Nothing happens without a view model; otherwise the root view's context is passed to the
        // handler.
        if (vm != null) {
            vm.handleAccountClick(getRoot().getContext());
        }
    }
}
