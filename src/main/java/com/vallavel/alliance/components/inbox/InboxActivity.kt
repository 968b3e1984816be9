/*
 * Hosts CombinedInboxFragment under a titled toolbar and passes the intent extras through, so the
 * fragment reads the same "component_lookup_key". When the activity stops, all messages of the
 * provider named by that key are marked as read. The default inbox is only logged.
 */
package com.vallavel.alliance.components.inbox

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment
import timber.log.Timber

class InboxActivity : SinglePaneToolbarActivity() {
    override fun onCreatePane(): AllianceFragment {
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle(LanguageProvider.getString("inbox"))

        return CombinedInboxFragment.create(intent.extras)
    }

    override fun onStop() {
        super.onStop()
        // The key maps to a provider name in the same way as in the fragment, and a provider that
        // is not found is skipped by the safe call.
        when(intent?.getStringExtra("component_lookup_key")) {
            "sfmc_inbox" -> ProviderManager.getInboxProvider("sfmc")?.markAllMessagesAsRead()
            "lava_inbox" -> ProviderManager.getInboxProvider("lava")?.markAllMessagesAsRead()
            "rover_inbox" -> ProviderManager.getInboxProvider("rover")?.markAllMessagesAsRead()
            else -> Timber.v("Combined Inbox Activity - onStop")
        }
    }
}
