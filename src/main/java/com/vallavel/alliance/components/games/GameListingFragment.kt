/*
 * Shows either the team schedule or the league scores, chosen from "schedule_type", through the
 * base list fragment's hooks. handleArguments picks the type and component, setupViewModel builds
 * the matching GameViewModel subclass with that component and schedule mode, and each result
 * posted to results goes to the adapter. Tracking of the list view is switched on from
 * trackViewed.
 */
package com.vallavel.alliance.components.games

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.components.games.leaguescores.LeagueScoresViewModel
import com.vallavel.alliance.components.games.schedule.ScheduleViewModel
import com.vallavel.alliance.components.games.util.ScheduleHelper
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.ui.adapters.ContentRecyclerAdapter
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment

/**
 * The team schedule or the league scores, as "schedule_type" in the arguments says.
 */
class GameListingFragment : AllianceListFragment() {

    lateinit var mViewModel: GameViewModel
    /**
     * The team schedule is the default when the arguments carry no valid schedule_type.
     */
    var mScheduleType: ScheduleType = ScheduleType.SCHEDULE

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): GameListingFragment {
            val fragment = GameListingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun handleArguments() {
        super.handleArguments()
        arguments?.let {
            (it.getSerializable("schedule_type") as? ScheduleType)?.let { type -> mScheduleType = type }
            // This only overrides the component that the base fragment set up when the key is
            // present.
            it.getString("component_lookup_key")?.let { key -> mComponent = ComponentProvider.component(key) }
        }
    }

    override fun setupViewModel() {
        val provider = ViewModelProvider(this)
        // Each type gets its own view model class, so the two lists never share loaded data.
        mViewModel = when (mScheduleType) {
            ScheduleType.LEAGUESCORES -> provider.get(LeagueScoresViewModel::class.java)
            ScheduleType.SCHEDULE -> provider.get(ScheduleViewModel::class.java)
        }
        mViewModel.mComponent = mComponent
        // Without a component, the view model keeps its default TEAM mode.
        mComponent?.let { mViewModel.scheduleMode = ScheduleHelper.getScheduleMode(it) }
    }

    override fun setupAdapter() {
        mAdapter = ContentRecyclerAdapter(mViewModel)
    }

    override fun setupViewModelListeners() {
        mViewModel.results.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
            binding.isLoading = false
            // Loading ends on any result, and a null or empty list shows the empty state.
            binding.isEmpty = it.isNullOrEmpty()
        }
    }

    override fun loadData() {
        mViewModel.loadData()
    }

    override fun trackViewed() {
        super.trackViewed()
        // The ticket list is tracked once the list has been seen.
        if (::mViewModel.isInitialized) {
            mViewModel.activateGameListViewTracking()
        }
    }
}
