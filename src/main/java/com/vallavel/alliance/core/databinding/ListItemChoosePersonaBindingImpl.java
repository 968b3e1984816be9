/*
 * Binds one persona row from a single Persona item. setItem stores it, sets bit 0x1 and asks for a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the bits and, under
 * mask 0x3, reads the logo URL and display name. It then writes the display name as both the
 * card's content description and its text, and passes the logo URL to the image adapter.
 */
package com.vallavel.alliance.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallavel.alliance.core.BR;

public class ListItemChoosePersonaBindingImpl extends ListItemChoosePersonaBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;


  /**
   * Replaced with 0x2 by invalidateAll in the constructor; 0x1 marks a new item.
   */
  private long mDirtyFlags = -1L;

  public ListItemChoosePersonaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Collects three views: index 0 is the content card, 1 the logo and 2 the name text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ListItemChoosePersonaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        ,(android.widget.LinearLayout) bindings[0]
        ,(android.widget.ImageView) bindings[1]
        ,(com.vallavel.alliance.ui.views.widgets.AllianceTextView) bindings[2]
    );

    // Tags are cleared once each view is held in its field, and the root then gets the binding
    // tag.
    this.listItemContentCard.setTag(null);
    this.listItemPersonaLogo.setTag(null);
    this.listItemPersonaName.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 lies inside the 0x3 mask, so a full invalidation runs the one binding block even with
      // no item set.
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
    // Only the item id is handled; other ids return false, and a non-Persona value fails the cast.
    if (BR.item == variableId) {
      setItem((com.vallavel.alliance.data.models.configuration.Persona) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.vallavel.alliance.data.models.configuration.Persona Item) {
    // Null is allowed and leads to null text, description and logo URL on the next pass.
    this.mItem = Item;
    synchronized(this) {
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
    // Reading and zeroing under the lock keeps a setItem made during the pass from being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemLogoUrl = null;
    java.lang.String itemDisplayName = null;
    com.vallavel.alliance.data.models.configuration.Persona item = mItem;

    // Mask 0x3 matches either bit, so the read and the writes below run for any pending change.
    if ((dirtyFlags & 0x3L) != 0) {



        if (item != null) {

          itemLogoUrl = item.getLogoUrl();
          itemDisplayName = item.getDisplayName();
        }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      // The same display name feeds both the description here and the visible text below.
      if (getBuildSdkInt() >= 4) {
        this.listItemContentCard.setContentDescription(itemDisplayName);
      }
      // A null logo URL still reaches the adapter when the item is null.
      com.vallavel.alliance.ui.adapters.binders.ImageBindingAdapters.setImageViewResource(this.listItemPersonaLogo, itemLogoUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.listItemPersonaName, itemDisplayName);
    }
  }

}
