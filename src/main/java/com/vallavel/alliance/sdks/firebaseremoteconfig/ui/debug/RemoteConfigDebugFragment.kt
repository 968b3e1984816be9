/*
 * Connects RemoteConfigViewModel to DeveloperInfoFragment's hooks. viewModel stays null until
 * loadViewModel runs, so the other hooks do nothing before then.
 */
package com.vallavel.alliance.sdks.firebaseremoteconfig.ui.debug

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

/**
 * Lists the active remote config values and the Firebase tags taken from them (RemoteConfigViewModel).
 */
class RemoteConfigDebugFragment : DeveloperInfoFragment() {
    private var viewModel: RemoteConfigViewModel? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): RemoteConfigDebugFragment {
            return RemoteConfigDebugFragment().apply {
                arguments = args
            }
        }
    }

    override fun loadViewModel() {
        // Scoped to this fragment, so the view model survives configuration changes.
        viewModel = ViewModelProvider(this)[RemoteConfigViewModel::class.java]
    }

    override fun setupObservers() {
        // The typed observer passes the list straight to the adapter. While mAdapter is null,
        // updates are dropped.
        viewModel?.mDebugData?.observe(viewLifecycleOwner, RemoteConfigDebugFragmentObserver<List<DebugListing>> { data ->
            mAdapter?.submitList(data)
        })
    }

    override fun loadData() {
        viewModel?.loadData()
    }
}
