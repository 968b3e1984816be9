/*
 * Binds the drawer activity layout, whose root is a DrawerLayout that holds a bottom navigation
 * view and an included navigation component layout. The constructor maps the view tree into a
 * five-slot array, passes the typed views to the base class and registers the included binding as
 * a child. The layout declares no variables, so the only dirty state is the full-refresh bit.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * included binding, so the child refreshes together with this one.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * The drawer activity: content container, bottom navigation and the navigation pane.
 */
public class ActivitySinglepaneDrawerBindingImpl extends ActivitySinglepaneDrawerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 to 3 are the views with ids listed below and 4 holds the
        // included binding; index 0 in setIncludes means the include sits directly inside the root
        // view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"vw_navigation_component"}, new int[] {4}, new int[] {R.layout.vw_navigation_component});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 1);
        sViewsWithIds.put(R.id.root_container, 2);
        sViewsWithIds.put(R.id.main_bottom_nav, 3);
    }
    // views
    // state
    private long mDirtyFlags = -1L;

    public ActivitySinglepaneDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySinglepaneDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.vallavel.alliance.ui.views.layouts.AllianceBottomNavigationView) bindings[3]
            , (VwNavigationComponentBinding) bindings[4]
            );
        // Makes the included binding send its rebind requests through this binding instead of
        // scheduling them on its own.
        setContainedBinding(this.navigationComponent);
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit here, and it forces the next executeBindings pass.
                mDirtyFlags = 0x1L;
        }
        // The child is dirtied too, so a full refresh re-runs its bindings as well.
        navigationComponent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because executeBindings
        // flushes it.
        if (navigationComponent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navigationComponent.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings inside this pass; this layout has no expressions of
        // its own to apply.
        executeBindingsOn(navigationComponent);
    }
}
