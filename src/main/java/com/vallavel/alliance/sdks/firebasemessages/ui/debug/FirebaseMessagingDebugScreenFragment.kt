/*
 * Connects FirebaseMessagingDebugViewModel to DeveloperInfoFragment's hooks. Each hook does
 * nothing until loadViewModel has set viewModel.
 */
package com.vallavel.alliance.sdks.firebasemessages.ui.debug

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

/**
 * Lists the installation id and FCM token that FirebaseMessagingDebugViewModel loads.
 */
class FirebaseMessagingDebugScreenFragment : DeveloperInfoFragment() {
    private var viewModel: FirebaseMessagingDebugViewModel? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): FirebaseMessagingDebugScreenFragment {
            return FirebaseMessagingDebugScreenFragment().apply {
                arguments = args
            }
        }
    }

    override fun loadViewModel() {
        // Scoping the view model to this fragment keeps it across configuration changes but ends
        // it with the fragment.
        viewModel = ViewModelProvider(this)[FirebaseMessagingDebugViewModel::class.java]
    }

    override fun setupObservers() {
        // The observer hands the data over untyped, so it is cast to the row list before
        // submitList. A null list is passed through as is.
        @Suppress("UNCHECKED_CAST")
        viewModel?.mDebugData?.observe(viewLifecycleOwner, FirebaseMessagingDebugScreenObserver { data ->
            mAdapter?.submitList(data as List<DebugListing>?)
        })
    }

    override fun loadData() {
        // Loading goes through the view model, which posts to mDebugData, and the observer above
        // then fills the list.
        viewModel?.loadData()
    }
}
