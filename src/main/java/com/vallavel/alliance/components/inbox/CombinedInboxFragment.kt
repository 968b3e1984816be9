/*
 * Shows one inbox as a swipe-to-delete message list, picking the inbox from the
 * "component_lookup_key" argument and reading its data from InboxViewModel. onCreate resolves the
 * component, creates the view model, hands the component to it and registers observers.
 * onCreateView inflates the binding in a loading state and builds the recycler. onViewCreated then
 * asks the view model to load either one provider's inbox or the default one. Emitted message
 * lists feed the adapter and the loading and empty flags, message counts drive the header, and
 * right swipes delete through the view model.
 */
package com.vallavel.alliance.components.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.FragmentInboxNotificationCenterBinding
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.tracking.ScreenViewed
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.ui.fragments.AllianceFragment

class CombinedInboxFragment : AllianceFragment() {

    lateinit var binding: FragmentInboxNotificationCenterBinding

    var mRecyclerView: RecyclerView? = null

    var mAdapter: InboxAdapter? = null
    var mViewModel: InboxViewModel? = null

    companion object {
        /**
         * Creates the fragment with the given arguments.
         *
         * @param extras Bundle - Used to pass arguments to this fragment, such as the
         *        "component_lookup_key" that selects the inbox to show.
         */
        fun create(extras: Bundle? = bundleOf()): CombinedInboxFragment {
            val inbox = CombinedInboxFragment()
            inbox.arguments = extras
            return inbox
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadComponent()

        mViewModel = ViewModelProvider(this)[InboxViewModel::class.java]
        // The view model needs the component before loadData runs in onViewCreated, so it is
        // assigned here right after creation.
        mViewModel?.mComponent = mComponent

        // These observers are bound to the fragment's own lifecycle, so they only deliver once it
        // is started, which comes after onCreateView has set the lateinit binding they write to.
        setupViewModelObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inbox_notification_center, container, false)

        mRootViewGroup = binding.root

        // Loading stays on and the empty state and header stay off until the first message list is
        // emitted.
        binding.isLoading = true
        binding.isEmpty = false
        binding.showHeader = false
        binding.vm = mViewModel

        setupRecycler()

        return mRootViewGroup
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty string is passed as the container name when there is no parent tracking name.
        loadData(mParentComponentTrackingName ?: "")
    }

    override fun trackViewed() {
        // When child fragments are present, this screen skips its own screen-view event.
        if (mHasChildrenFragments)
            return

        mComponent?.trackingName?.let { trackingName ->
            TrackingManager.track(ScreenViewed(trackingName, component = mComponent, analyticsDetail = mComponent?.analyticsDetail, containerName = mParentComponentTrackingName))
            return
        }
    }

    private fun setupViewModelObserver() {
        mViewModel?.mMessages?.observe(this) { inboxMessages ->
            mAdapter?.submitList(inboxMessages)
            binding.isLoading = false
            // A null list and an empty list both show the empty state.
            binding.isEmpty = inboxMessages == null || inboxMessages.isEmpty()
        }

        mViewModel?.messageCount?.observe(this) {
            // The header shows only for a positive count, so a count of 0 hides it.
            binding.showHeader = it > 0
        }
    }

    private fun setupRecycler() {
        mRecyclerView = binding.notificationCenter
        mRecyclerView?.layoutManager = LinearLayoutManager(context)
        mAdapter = InboxAdapter()
        mRecyclerView?.adapter = mAdapter

        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }


                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val position: Int = viewHolder.bindingAdapterPosition

                    // The position is read from the swiped holder, the item is removed in the view
                    // model, and then the adapter is told that this row is gone.
                    mViewModel?.deleteItemAtPosition(position)
                    mAdapter?.notifyItemRemoved(position)
                }
            })

        itemTouchHelper.attachToRecyclerView(mRecyclerView)
    }

    private fun loadComponent() {
        // A missing or unrecognised key falls back to the "inbox" component.
        mComponent = when (arguments?.getString("component_lookup_key", null)) {
            "sfmc_inbox" -> ComponentProvider.component("sfmc_inbox")
            "lava_inbox" -> ComponentProvider.component("lava_inbox")
            "rover_inbox" -> ComponentProvider.component("rover_inbox")
            else -> ComponentProvider.component("inbox")
        }
    }

    private fun loadData(containerName: String) {
        // Each known key maps to the provider name without its "_inbox" suffix, for example
        // "rover_inbox" to "rover". Any other key loads the default inbox.
        when (arguments?.getString("component_lookup_key", null)) {
            "sfmc_inbox" -> mViewModel?.loadInboxWithProvider("sfmc", containerName)
            "lava_inbox" -> mViewModel?.loadInboxWithProvider("lava", containerName)
            "rover_inbox" -> mViewModel?.loadInboxWithProvider("rover", containerName)
            else -> mViewModel?.loadInbox(containerName)
        }
    }
}
