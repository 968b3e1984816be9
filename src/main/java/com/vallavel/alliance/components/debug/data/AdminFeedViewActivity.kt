/*
 * Lists every cached admin feed as a debug key-value row, with the feed name as the key and its
 * published-at stamp as the value. Each row's press action launches admin-feed-detail with both
 * values, so the detail screen can find the same cached pair again.
 */
package com.vallavel.alliance.components.debug.data

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.data.admin.AdminDataProvider
import com.vallavel.alliance.sys.debug.base.data.DebugInfoKVPair
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.ui.DeveloperInfoFragment
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

/**
 * The admin feed screen that the admin-feed-view link opens: the admin feeds the app loaded (its
 * cached copies), each under the published-at stamp it was loaded for; a tap opens the feed in
 * admin-feed-detail.
 */
class AdminFeedViewActivity : SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment = FeedListFragment()

    override fun setupToolbar() {
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Admin Feed")
    }

    class FeedListFragment : DeveloperInfoFragment() {
        override fun loadData() {
            // The list is rebuilt from the cache on every loadData. The deep link carries
            // published_at and feed, the exact argument names that FeedDetailFragment reads.
            mAdapter?.submitList(AdminDataProvider.cacheResolver.cachedFeeds().map { (publishedAt, name) ->
                DebugInfoKVPair(name, publishedAt, pressAction = DebugInfoPressAction.LAUNCH_DEEPLINK,
                    deeplink = UriProvider.generateInternalDeeplink("admin-feed-detail", mapOf("published_at" to publishedAt, "feed" to name)).toString())
            })
        }
    }
}
