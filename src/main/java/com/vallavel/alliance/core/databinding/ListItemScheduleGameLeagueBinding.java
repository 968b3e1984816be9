/*
 * Declares the binding for the league variant of the schedule game row: four named views, the
 * bindable item and vm variables, and static factories that inflate or bind the
 * list_item_schedule_game_league layout. Subclasses implement setItem and setVm, while getItem and
 * getVm return the stored fields. Each factory without a component argument delegates to its
 * deprecated twin with DataBindingUtil.getDefaultComponent().
 */
package com.vallavel.alliance.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallavel.alliance.core.R;
import com.vallavel.alliance.data.models.content.Game;
import com.vallavel.alliance.data.viewmodel.ContentViewModel;
import com.vallavel.alliance.ui.views.layouts.AllianceLinearLayout;
import com.vallavel.alliance.ui.views.layouts.databinding.ContentLinearLayout;

public abstract class ListItemScheduleGameLeagueBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AllianceLinearLayout gameCellStatusContainer;
    @NonNull
    public final ContentLinearLayout listItemContentCard;
    @NonNull
    public final TextView teamOneScore;
    @NonNull
    public final TextView teamTwoScore;
        @Bindable
        protected Game mItem;
        @Bindable
        protected ContentViewModel mVm;

    protected ListItemScheduleGameLeagueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AllianceLinearLayout gameCellStatusContainer
        , ContentLinearLayout listItemContentCard
        , TextView teamOneScore
        , TextView teamTwoScore
    ) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.gameCellStatusContainer = gameCellStatusContainer;
        this.listItemContentCard = listItemContentCard;
        this.teamOneScore = teamOneScore;
        this.teamTwoScore = teamTwoScore;
    }
    public abstract void setItem(@Nullable Game Item);

    @Nullable
    public Game getItem() {
        return mItem;
    }

    public abstract void setVm(@Nullable ContentViewModel Vm);

    @Nullable
    public ContentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static ListItemScheduleGameLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemScheduleGameLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the league layout; attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_schedule_game_league, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemScheduleGameLeagueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ListItemScheduleGameLeagueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach: the returned binding's root is detached and gets no parent
        // layout params.
        return ViewDataBinding.<ListItemScheduleGameLeagueBinding>inflateInternal(inflater, R.layout.list_item_schedule_game_league, null, false, component);
    }
    public static ListItemScheduleGameLeagueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemScheduleGameLeagueBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view; the cast assumes the view came from the league layout.
        return (ListItemScheduleGameLeagueBinding)bind(component, view, R.layout.list_item_schedule_game_league);
    }
}
