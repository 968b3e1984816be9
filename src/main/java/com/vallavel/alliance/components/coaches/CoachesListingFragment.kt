/*
 * Lists the team's coaches through the base list fragment's hooks. A fragment-scoped
 * PersonsViewModel set to the coach type loads them, and its results drive the adapter and the
 * loading and empty flags.
 */
package com.vallavel.alliance.components.coaches

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.components.roster.PersonsViewModel
import com.vallavel.alliance.content.type.PersonType
import com.vallavel.alliance.ui.adapters.ContentRecyclerAdapter
import com.vallavel.alliance.ui.fragments.base.AllianceListFragment

/**
 * The team's coaches.
 */
class CoachesListingFragment : AllianceListFragment() {

    lateinit var mViewModel: PersonsViewModel

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): CoachesListingFragment {
            val fragment = CoachesListingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setupViewModel() {
        mViewModel = ViewModelProvider(this).get(PersonsViewModel::class.java)
        // The type must be set before loadData so the query asks for coaches rather than another
        // person type.
        mViewModel.personType = PersonType.coach
    }

    override fun setupAdapter() {
        // Depends on mViewModel being set, so setupViewModel has to come first.
        mAdapter = ContentRecyclerAdapter(mViewModel)
    }

    override fun setupViewModelListeners() {
        mViewModel.results.observe(viewLifecycleOwner) {
            mAdapter.submitList(it)
            binding.isLoading = false
            // Loading ends on every result, and a null or empty list switches to the empty state.
            binding.isEmpty = it.isNullOrEmpty()
        }
    }

    override fun loadData() {
        mViewModel.loadData()
    }
}
