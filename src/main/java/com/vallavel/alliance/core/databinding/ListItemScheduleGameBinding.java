/*
 * Exposes four containers of a schedule game row and two variables, the Game shown and a
 * ContentViewModel, plus the inflate and bind factories for R.layout.list_item_schedule_game. Both
 * setters are abstract, so the subclass decides how setting item or vm marks bindings dirty.
 * getItem and getVm only read the stored fields. The non-deprecated factories fill in
 * DataBindingUtil's default component and forward to the deprecated ones, which inflate through
 * ViewDataBinding.inflateInternal.
 */
package com.vallavel.alliance.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.R;

/**
 * Base type for list_item_schedule_game: the views with ids and the layout's variables.
 */
public abstract class ListItemScheduleGameBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout gameCellAreaScore;

    @NonNull
    public final android.widget.LinearLayout gameCellOpponentInfo;

    @NonNull
    public final com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout gameCellStatusContainer;

    @NonNull
    public final com.vallavel.alliance.ui.views.layouts.databinding.ContentLinearLayout listItemContentCard;

    /**
     * Both variables start null; getItem and getVm return null until the matching setter has run.
     */
    @Bindable
    protected com.vallavel.alliance.data.models.content.Game mItem;

    @Bindable
    protected com.vallavel.alliance.data.viewmodel.ContentViewModel mVm;

    /**
     * The four containers are final and never reassigned, so the same view instances serve every
     * Game the row is later given.
     */
    protected ListItemScheduleGameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout gameCellAreaScore, android.widget.LinearLayout gameCellOpponentInfo, com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout gameCellStatusContainer, com.vallavel.alliance.ui.views.layouts.databinding.ContentLinearLayout listItemContentCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameCellAreaScore = gameCellAreaScore;
        this.gameCellOpponentInfo = gameCellOpponentInfo;
        this.gameCellStatusContainer = gameCellStatusContainer;
        this.listItemContentCard = listItemContentCard;
    }

    public abstract void setItem(@Nullable com.vallavel.alliance.data.models.content.Game item);

    @Nullable
    public com.vallavel.alliance.data.models.content.Game getItem() {
        return mItem;
    }

    /**
     * Separate from setItem, so the row can take a new Game while keeping the same view model, or
     * the other way round.
     */
    public abstract void setVm(@Nullable com.vallavel.alliance.data.viewmodel.ContentViewModel vm);

    @Nullable
    public com.vallavel.alliance.data.viewmodel.ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemScheduleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemScheduleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters.
        return ViewDataBinding.<ListItemScheduleGameBinding>inflateInternal(inflater, R.layout.list_item_schedule_game, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemScheduleGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemScheduleGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so layout attributes on the row's root are not resolved against any
        // container here.
        return ViewDataBinding.<ListItemScheduleGameBinding>inflateInternal(inflater, R.layout.list_item_schedule_game, null, false, component);
    }

    public static ListItemScheduleGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemScheduleGameBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses an existing row view; the cast assumes it was inflated from
        // list_item_schedule_game.
        return (ListItemScheduleGameBinding)bind(component, view, R.layout.list_item_schedule_game);
    }
}
