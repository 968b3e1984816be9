/*
 * Keeps the pager in step with the bound group. Each setter records which value changed as a bit
 * in mDirtyFlags and schedules a pass. executeBindings later reads and clears that mask under the
 * object lock and touches the views only for the bits that matter. The constructor locates the
 * single pager view, links the root to this binding and calls invalidateAll, so the first pass
 * binds everything.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;

/**
 * Hands a MarketingCardGroup shown as cards to the pager, sized as MarketingCardHelper gives.
 * Bits: 0x1 vm, 0x2 item, 0x4 full rebind.
 */
public class ListItemMarketingCardGroupCardBindingImpl extends ListItemMarketingCardGroupCardBinding  {

    /**
     * Both null, so mapBindings collects only the tagged views, which here is just the pager.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemMarketingCardGroupCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 1 sizes the array that mapBindings fills; the pager lands at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ListItemMarketingCardGroupCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.vallavel.alliance.ui.views.marketingcards.MarketingCardPagerLayout) bindings[0]
            );
        // Clears the tag the layout left on the pager, so that view's tag is free for other use.
        this.marketingPager.setTag(null);
        setRootTag(root);
        // Leaves the flags at exactly 0x4, which passes both 0x6 tests in the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x4 alone is enough because every mask
                // tested in executeBindings includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any setter
            // until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id this class does not handle returns false, so the caller can tell the value was not
        // taken.
        if (BR.vm == variableId) {
            setVm((com.vallavel.alliance.data.viewmodel.ContentViewModel) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.vallavel.alliance.data.models.content.MarketingCardGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // mask, so a change made during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules a pass instead of binding at once, so setVm followed by setItem costs one
        // executeBindings.
        super.requestRebind();
    }
    public void setItem(@Nullable com.vallavel.alliance.data.models.content.MarketingCardGroup Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local field count is 0, so no observed fields exist whose changes
        // could arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running after this point sets its bit afresh
            // and gets its own pass.
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.viewmodel.ContentViewModel vm = mVm;
        com.vallavel.alliance.data.models.content.MarketingCardGroup item = mItem;
        int marketingCardHelperGetListCardWidthResItem = 0;
        int marketingCardHelperGetListCardHeightResItem = 0;

        // 0x6 means item or full rebind. After setItem the mask is 0x2, and 0x2 & 0x6 = 2, so the
        // pager updates. After setVm alone it is 0x1, and 0x1 & 0x6 = 0, so nothing is bound.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null item both sizes stay 0 and are still handed on below, along with the
                // null group.
                if (item != null) {
                    // read MarketingCardHelper.getListCardWidthRes(item)
                    marketingCardHelperGetListCardWidthResItem = com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper.getListCardWidthRes(item);
                    // read MarketingCardHelper.getListCardHeightRes(item)
                    marketingCardHelperGetListCardHeightResItem = com.vallavel.alliance.ui.util.listhelpers.MarketingCardHelper.getListCardHeightRes(item);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for every item change, null included, so the pager's size and group are always
            // replaced together.
            com.vallavel.alliance.ui.adapters.binders.CustomBindingAdapters.setDatabindingLayoutWidthAndHeight(this.marketingPager, marketingCardHelperGetListCardWidthResItem, marketingCardHelperGetListCardHeightResItem);
            this.marketingPager.setMarketingCardGroup(item);
        }
    }
}
