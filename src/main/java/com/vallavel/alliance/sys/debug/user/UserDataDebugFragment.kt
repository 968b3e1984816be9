/*
 * Shows the view model's user data rows in the base fragment's list: loadViewModel makes the view
 * model, setupObservers hands each published list to mAdapter, and loadData starts a load.
 */
package com.vallavel.alliance.sys.debug.user

import androidx.lifecycle.ViewModelProvider
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

/**
 * The Firebase and local user maps, as UserDataDebugViewModel lists them.
 */
class UserDataDebugFragment : DeveloperInfoFragment() {

    private var viewModel: UserDataDebugViewModel? = null

    override fun loadViewModel() {
        viewModel = ViewModelProvider(this)[UserDataDebugViewModel::class.java]
    }

    override fun setupObservers() {
        // viewModel stays null until loadViewModel runs, and until then nothing is observed.
        viewModel?.mDebugData?.observe(viewLifecycleOwner) { data ->
            mAdapter?.submitList(data)
        }
    }

    override fun loadData() {
        viewModel?.loadData()
    }

    companion object {
        @JvmStatic
        fun create(): UserDataDebugFragment = UserDataDebugFragment()
    }
}
