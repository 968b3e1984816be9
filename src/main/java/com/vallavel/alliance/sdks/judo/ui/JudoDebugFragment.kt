/*
 * Shows JudoDebugViewModel's rows in a RecyclerView built in code. The observer is attached before
 * loading, so the list posted by loadData is received.
 */
package com.vallavel.alliance.sdks.judo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.sys.debug.base.data.DebugListing
import com.vallavel.alliance.sys.debug.base.ui.DebugListAdapter

/**
 * The Rover/Judo debug list: JudoDebugViewModel's rows in a DebugListAdapter.
 */
class JudoDebugFragment : Fragment() {
    private val viewModel: JudoDebugViewModel by viewModels()
    /**
     * The adapter is created with the fragment and reused across view recreations, and each new
     * RecyclerView attaches the same adapter again.
     */
    private val adapter = DebugListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            // The reference is qualified because, inside apply, adapter refers to RecyclerView's
            // own property.
            adapter = this@JudoDebugFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer adapter is cast to the typed Observer, and the data is cast again with as?,
        // so a value that is not a List reaches submitList as null.
        @Suppress("UNCHECKED_CAST")
        viewModel.mDebugData.observe(viewLifecycleOwner, JudoDebugFragmentObserverAdapter { data ->
            adapter.submitList(data as? List<DebugListing>)
        } as androidx.lifecycle.Observer<List<DebugListing>>)
        // Runs every time a view is created, for example after returning from the back stack.
        viewModel.loadData()
    }

    companion object {
        @JvmStatic
        fun create(): JudoDebugFragment = JudoDebugFragment()
    }
}
