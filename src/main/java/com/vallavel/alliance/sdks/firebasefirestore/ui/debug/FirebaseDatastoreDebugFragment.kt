/*
 * Connects FirebaseDatastoreDebugViewModel to DeveloperInfoFragment's hooks: the view model is
 * loaded, its rows are observed into the adapter, and data is requested.
 */
package com.vallavel.alliance.sdks.firebasefirestore.ui.debug

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment

/**
 * Lists the Firebase user and the fields of its Firestore document (FirebaseDatastoreDebugViewModel).
 */
class FirebaseDatastoreDebugFragment : DeveloperInfoFragment() {
    /**
     * Stays null until loadViewModel runs, and the safe calls in the other hooks make them do
     * nothing before that.
     */
    private var viewModel: FirebaseDatastoreDebugViewModel? = null

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): FirebaseDatastoreDebugFragment {
            return FirebaseDatastoreDebugFragment().apply {
                arguments = args
            }
        }
    }

    override fun loadViewModel() {
        viewModel = ViewModelProvider(this)[FirebaseDatastoreDebugViewModel::class.java]
    }

    override fun setupObservers() {
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, even
        // while the fragment lives on.
        viewModel?.mDebugData?.observe(viewLifecycleOwner) { data -> mAdapter?.submitList(data) }
    }

    override fun loadData() {
        viewModel?.loadData()
    }
}
