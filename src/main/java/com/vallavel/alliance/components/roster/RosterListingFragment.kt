/*
 * Shows the roster list backed by RosterViewModel. setupViewModel must run before setupAdapter and
 * setupViewModelListeners, because both read mViewModel; the adapter is built from the view model
 * and each results list is submitted to it.
 */
package com.vallavel.alliance.components.roster

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.ui.adapters.ContentRecyclerAdapter
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment

/**
 * The team roster with its sort bar.
 */
class RosterListingFragment : AllianceListFragment() {

    /**
     * lateinit, so reading it before setupViewModel throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: RosterViewModel

    companion object {
        /**
         * The argument defaults to an empty Bundle, so fragments built here never have null
         * arguments.
         */
        @JvmStatic
        fun create(args: Bundle = Bundle()): RosterListingFragment {
            val fragment = RosterListingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupViewModel() {
        // Scoped to this fragment, so the sort choice and loaded players outlive a configuration
        // change but not the fragment.
        mViewModel = ViewModelProvider(this).get(RosterViewModel::class.java)
    }

    override fun setupAdapter() {
        mAdapter = ContentRecyclerAdapter(mViewModel)
    }

    override fun setupViewModelListeners() {
        // Tied to viewLifecycleOwner, so the observer goes away with the view and is not added
        // twice when the view is recreated.
        mViewModel.results.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
            binding.isLoading = false
            // Empty means no players, since results carries the sort bar only when at least one
            // player exists.
            binding.isEmpty = it.isNullOrEmpty()
        }
    }

    override fun loadData() {
        mViewModel.loadData()
    }
}
