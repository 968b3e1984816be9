/*
 * Base list screen: it inflates the shared list layout, wraps its loading and empty views in
 * ListStates, attaches the subclass's adapter to the RecyclerView, links the rows' view model to
 * the screen, then shows loading and calls loadData.
 */
package com.vallavel.alliance.ui.fragments.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.adapters.ContentRecyclerAdapter
import com.vallavel.alliance.ui.fragments.AllianceFragment

/**
 * Base of the list screens: a vertical list (alliance_listview) with loading and empty states.
 * In order, subclasses get their view model, make the adapter, listen to the view model, and load
 * the data; binding.isLoading and binding.isEmpty switch the states.
 */
abstract class AllianceListFragment : AllianceFragment() {

    /**
     * Set by setupAdapter. Because it is lateinit, reading it before then throws, which is why
     * setupAdapter runs before the adapter is attached.
     */
    lateinit var mAdapter: ListAdapter<Any, *>
    /**
     * Built in onCreateView, before onViewCreated sets the first states.
     */
    lateinit var binding: ListStates
    protected var mRecyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootViewGroup = inflater.inflate(R.layout.fragment_alliance_list, container, false)
        // ListStates finds the loading and empty views once, in this inflated root.
        binding = ListStates(mRootViewGroup)
        return mRootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()
        setupAdapter()

        mRecyclerView = mRootViewGroup.findViewById(R.id.alliance_listview)
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mRecyclerView?.adapter = mAdapter

        // Listeners are added after the adapter is attached, so results they submit go to the list
        // already on screen.
        setupViewModelListeners()
        // The rows' view model reads the screen's component, and the screen opens each tapped row's link.
        (mAdapter as? ContentRecyclerAdapter)?.mContentViewModel?.let { vm ->
            vm.component = vm.component ?: mComponent ?: ComponentProvider.component(arguments?.getString("component_lookup_key"))
            // Tied to the view lifecycle, so the observer goes away with the view and a recreated
            // view observes afresh.
            vm.onClickDeepLink.observe(viewLifecycleOwner) { PackageUtils.safeLaunchIntent(context, Intent(Intent.ACTION_VIEW, it)) }
        }

        // Loading is shown and empty hidden before loadData, so observers called during or after
        // it can set the final states.
        binding.isLoading = true
        binding.isEmpty = false
        loadData()
    }

    /** Creates the screen's view model. */
    abstract fun setupViewModel()

    /** Assigns mAdapter. */
    abstract fun setupAdapter()

    /** Observes the view model; the observers submit the results and set the states. */
    abstract fun setupViewModelListeners()

    /** Starts loading the list. */
    abstract fun loadData()

    /**
     * The loading and empty states of the list screen's layout.
     */
    class ListStates(root: View) {
        // Nullable lookups: if the layout lacks one of these views, its setter only stores the
        // flag.
        private val loadingView: View? = root.findViewById(R.id.alliance_list_loading)
        private val emptyView: View? = root.findViewById(R.id.alliance_list_empty)

        var isLoading: Boolean = false
            set(value) {
                field = value
                // GONE, not INVISIBLE, so a hidden state view takes no space.
                loadingView?.visibility = if (value) View.VISIBLE else View.GONE
            }

        var isEmpty: Boolean = false
            set(value) {
                field = value
                emptyView?.visibility = if (value) View.VISIBLE else View.GONE
            }
    }
}
