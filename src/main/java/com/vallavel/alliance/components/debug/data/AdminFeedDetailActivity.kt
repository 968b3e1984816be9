/*
 * Shows one cached admin feed as indented JSON. The pane receives the intent extras, and the
 * fragment looks up the (published_at, feed) pair among the cached feeds, reads that copy and
 * pretty-prints it.
 */
package com.vallavel.alliance.components.debug.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.core.databinding.FragmentDebugFeedDetailBinding
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

/**
 * The admin feed detail screen that the admin-feed-detail link opens: the content of the loaded
 * feed its published_at and feed extras name, laid out as indented JSON.
 */
class AdminFeedDetailActivity : SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment = FeedDetailFragment().apply { arguments = intent?.extras }

    override fun setupToolbar() {
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        // The title is the feed name, with a fixed label when the extra is missing.
        setupToolbarTitle(intent?.getStringExtra("feed") ?: "Admin Feed Detail")
    }

    class FeedDetailFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = FragmentDebugFeedDetailBinding.inflate(inflater, container, false)
            // The pair is ordered (published_at, feed) to match the entries that cachedFeeds
            // returns.
            val feed = (arguments?.getString("published_at") to arguments?.getString("feed"))
            // Shows details only when that exact pair is cached. For example, ("p1", "scores")
            // matches the cached entry ("p1", "scores") and reads readFromCache("scores", "p1").
            // With no match, details stays null.
            binding.details = AdminDataProvider.cacheResolver.cachedFeeds().firstOrNull { it == feed }
                ?.let { AdminDataProvider.cacheResolver.readFromCache(it.second, it.first) }
                ?.let { GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(it)) }
            return binding.root
        }
    }
}
