/*
 * Connects IgniteDebugViewModel to DeveloperInfoFragment's hooks: the view model is loaded, its
 * rows are observed, and data is requested.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui.debug

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

/**
 * Lists the Ticketmaster Ignite configuration and sign-in state (IgniteDebugViewModel).
 */
class IgniteDebugFragment : DeveloperInfoFragment() {
    /**
     * Stays null until loadViewModel runs, and the other hooks skip their work until then.
     */
    private var viewModel: IgniteDebugViewModel? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): IgniteDebugFragment {
            return IgniteDebugFragment().apply {
                arguments = args
            }
        }
    }

    override fun loadViewModel() {
        viewModel = ViewModelProvider(this)[IgniteDebugViewModel::class.java]
    }

    override fun setupObservers() {
        // Observing with the view lifecycle stops delivery when the view is destroyed, and the
        // rows go straight to the adapter when it exists.
        viewModel?.mDebugData?.observe(viewLifecycleOwner) { data -> mAdapter?.submitList(data) }
    }

    override fun loadData() {
        viewModel?.loadData()
    }
}
