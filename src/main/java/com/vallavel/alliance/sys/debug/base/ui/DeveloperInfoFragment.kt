/*
 * Base fragment for a debug list screen. It inflates a data-bound layout holding a RecyclerView
 * and a button row, attaches a DebugListAdapter to the list, and sizes the button row to its
 * visible buttons. The lifecycle fixes the call order: loadViewModel runs in onCreate, the setup
 * hooks run in onCreateView after inflation, and loadData runs in onViewCreated. Those hooks are
 * empty here so subclasses can override them.
 */
package com.vallavel.alliance.sys.debug.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.FragmentScreenDebugListBinding
import com.vallavel.alliance.ui.adapters.decorations.AllianceHorizontalDividerItemDecoration

open class DeveloperInfoFragment : Fragment() {

    protected var binding: FragmentScreenDebugListBinding? = null

    protected var mAdapter: DebugListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FragmentScreenDebugListBinding>(
            inflater,
            R.layout.fragment_screen_debug_list,
            container,
            false
        )

        // setupAdapter must run before setupList, which hands mAdapter to the RecyclerView;
        // reversed, the list would get null.
        setupAdapter()
        setupList()
        setupButtons()
        setupAdditionalViewComponents()
        setupObservers()

        return binding?.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned, so views and observers exist before data loads.
        loadData()
    }

    open fun setupButtons() {
        // The count of visible children becomes the weight sum: three visible buttons give 3.0,
        // and zero hides the container.
        val visibleChildCount = getButtonContainerVisibleWeightSum()
        binding?.developerButtonContainer?.weightSum = visibleChildCount
        binding?.developerButtonContainer?.visibility = if (visibleChildCount == 0.0f) View.GONE else View.VISIBLE
    }

    private fun getButtonContainerVisibleWeightSum(): Float {
        // Yields 0.0 when the binding is null.
        return binding
            ?.developerButtonContainer
            ?.children
            ?.filter { it.visibility == View.VISIBLE }
            ?.count()?.toFloat() ?: 0.0f
    }

    open fun setupList() {
        binding?.developerDebugList?.layoutManager = LinearLayoutManager(context)
        binding?.developerDebugList?.adapter = mAdapter

        binding?.developerDebugList?.addItemDecoration(AllianceHorizontalDividerItemDecoration.Builder(context)
            .sizeResId(R.dimen.divider_debug_list)
            .colorResId(android.R.color.black)
            .build())
    }

    private fun setupAdapter() {
        mAdapter = DebugListAdapter()
    }

    open fun loadData() {

    }

    open fun loadViewModel() {

    }

    open fun setupAdditionalViewComponents() {

    }

    open fun setupObservers() {

    }

}
