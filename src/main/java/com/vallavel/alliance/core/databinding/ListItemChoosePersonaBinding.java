/*
 * Declares the binding type for the list_item_choose_persona layout. It holds the content card,
 * logo and name views, plus the bound Persona that setItem implementations store. Its static
 * inflate and bind methods route through ViewDataBinding with the default binding component or an
 * explicit one. Callers get back this abstract type, and setItem must be called before the row
 * shows persona data.
 */
package com.vallavel.alliance.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.R;
import com.vallavel.alliance.data.models.configuration.Persona;
import com.vallavel.alliance.ui.views.widgets.AllianceTextView;

public abstract class ListItemChoosePersonaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout listItemContentCard;

  @NonNull
  public final ImageView listItemPersonaLogo;

  @NonNull
  public final AllianceTextView listItemPersonaName;

  /**
   * Read by getItem; only the subclass's setItem assigns it.
   */
  @Bindable
  protected Persona mItem;

  /**
   * The three views arrive already cast from the layout, and _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected ListItemChoosePersonaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listItemContentCard, ImageView listItemPersonaLogo,
      AllianceTextView listItemPersonaName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listItemContentCard = listItemContentCard;
    this.listItemPersonaLogo = listItemPersonaLogo;
    this.listItemPersonaName = listItemPersonaName;
  }

  public abstract void setItem(@Nullable Persona item);

  @Nullable
  public Persona getItem() {
    return mItem;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static ListItemChoosePersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChoosePersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the same layout id, differing only in parent,
    // attachment and component.
    return ViewDataBinding.<ListItemChoosePersonaBinding>inflateInternal(inflater, R.layout.list_item_choose_persona, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no layout parameters from
   * a container.
   */
  @NonNull
  public static ListItemChoosePersonaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemChoosePersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemChoosePersonaBinding>inflateInternal(inflater, R.layout.list_item_choose_persona, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ListItemChoosePersonaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemChoosePersonaBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the shared bind is cast to this type, which succeeds only for a view from this
    // layout.
    return (ListItemChoosePersonaBinding)bind(component, view, R.layout.list_item_choose_persona);
  }
}
