/*
 * Concrete binding for the pitch screen. It maps 13 view slots: slot 0 is the root FrameLayout,
 * slots 1–11 are the views with ids, and slot 12 is a TextView without an id that shows the title.
 * It writes the component's strings into three text views. setComponent sets bit 0x1 and requests
 * a rebind, and invalidateAll replaces the flags with 0x2. executeBindings takes a snapshot of the
 * flags under the lock, clears them, and rebinds when either bit is set. A null component leaves
 * the title and description empty, and the skip label falls back to R.string.not_now.
 */
package com.vallavel.alliance.core.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavel.alliance.core.BR;
import com.vallavel.alliance.core.R;

/**
 * Binds the pitch screen: the component's title, description and skip words over the background, with buttons added by the activity.
 * Bits: 0x1 component, 0x2 full refresh.
 */
public class ActivityPitchScreenBindingImpl extends ActivityPitchScreenBinding  {

    /**
     * The layout includes no other layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slot indexes in the bindings array. Slots 0 and 12 are
     * absent because those views have no ids and are reached through their layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.onboarding_background_layout, 1);
        sViewsWithIds.put(R.id.onboarding_background_image, 2);
        sViewsWithIds.put(R.id.onboarding_foreground_image, 3);
        sViewsWithIds.put(R.id.onboarding_scrollable_layout, 4);
        sViewsWithIds.put(R.id.onboarding_description_text, 5);
        sViewsWithIds.put(R.id.onboarding_button_container, 6);
        sViewsWithIds.put(R.id.onboarding_maybe_later, 7);
        sViewsWithIds.put(R.id.onboarding_close_image, 8);
        sViewsWithIds.put(R.id.onboarding_privacy_link, 9);
        sViewsWithIds.put(R.id.onboarding_terms_link, 10);
        sViewsWithIds.put(R.id.onboarding_terms_ml_link, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Receives the component's "title" string, and has no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    // state
    private long mDirtyFlags = -1L;

    public ActivityPitchScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 13 is the number of slots, 0 through 12. It must cover the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityPitchScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot order. For
        // example, slot 2, the background image, goes first and slot 1 goes second. The local
        // field count is 0 because no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings has already read these tags, so clearing them frees the views' tags for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        // Links the root view to this binding so a later bind on the same root finds it.
        setRootTag(root);
        // Schedules a first full pass so the skip label gets its fallback text even if no
        // component is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced by the full-refresh bit. That
                // is enough, because executeBindings treats 0x1 and 0x2 alike through the mask
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setComponent or invalidateAll until the next executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.component is accepted. Any other id returns false so the caller can tell the
        // variable is not on this layout. A value that is not a Component throws
        // ClassCastException.
        if (BR.component == variableId) {
            setComponent((com.vallavel.alliance.data.models.configuration.Component) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit. Several calls before the rebind runs collapse
     * into one executeBindings pass, which reads the latest mComponent.
     */
    public void setComponent(@Nullable com.vallavel.alliance.data.models.configuration.Component Component) {
        this.mComponent = Component;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.component);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so this always reports
        // no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the same lock that setComponent uses means a component set during
            // binding sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallavel.alliance.data.models.configuration.Component component = mComponent;
        java.lang.String componentTitle = null;
        java.lang.String componentSkipButtonText = null;
        boolean componentSkipButtonTextJavaLangObjectNull = false;
        // 0x3 is 0x1 | 0x2, so this runs after either a component change or a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {
                if (component != null) {
                    // component.getStringConfigurationOrNull("title")
                    componentTitle = component.getStringConfigurationOrNull("title");
                    // component.getStringConfigurationOrNull("skip_button_text")
                    componentSkipButtonText = component.getStringConfigurationOrNull("skip_button_text");
                }
                // For example, a component without "skip_button_text" gives null here, so the flag
                // is false and the label uses R.string.not_now.
                componentSkipButtonTextJavaLangObjectNull = (componentSkipButtonText) != (null);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, componentTitle);
            // The fallback is read from the view's resources each time, so it follows the current
            // locale and configuration.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onboardingMaybeLater, componentSkipButtonTextJavaLangObjectNull ? componentSkipButtonText : onboardingMaybeLater.getResources().getString(R.string.not_now));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the title and skip text, the description uses getStringConfiguration. A null
            // component yields null, which clears the text.
            java.lang.String description = component != null ? component.getStringConfiguration("message") : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onboardingDescriptionText, description);
        }
    }
}
