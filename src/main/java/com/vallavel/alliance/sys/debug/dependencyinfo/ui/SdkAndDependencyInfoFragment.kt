/*
 * Shows the view model's debug rows in the base fragment's list: loadViewModel makes the view
 * model, setupObservers hands each published list to mAdapter, and loadData starts a load.
 */
package com.vallavel.alliance.sys.debug.dependencyinfo.ui

import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

/**
 * The SDKs the providers report and the libraries in assets/dependencies.json, as
 * DependencyViewModel lists them.
 */
class SdkAndDependencyInfoFragment : DeveloperInfoFragment() {

    private var viewModel: DependencyViewModel? = null

    override fun loadViewModel() {
        viewModel = ViewModelProvider(this)[DependencyViewModel::class.java]
    }

    override fun setupObservers() {
        // viewModel stays null until loadViewModel runs, and until then this call does nothing;
        // the observer stops with the view's lifecycle.
        viewModel?.mDebugData?.observe(viewLifecycleOwner) { data ->
            mAdapter?.submitList(data)
        }
    }

    override fun loadData() {
        viewModel?.loadData()
    }

    companion object {
        @JvmStatic
        fun create(): SdkAndDependencyInfoFragment = SdkAndDependencyInfoFragment()
    }
}
