/*
 * Shows the notification inbox under a localized "inbox" title and marks all Rover messages read
 * when the activity stops.
 */
package com.vallavel.alliance.sdks.rover.ui

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

class NotificationCenterActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): AllianceFragment {
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle(LanguageProvider.getString("inbox"))
        return NotificationCenterFragment.create()
    }

    /**
     * onStop also runs when another screen covers this one or the app is backgrounded, so marking
     * happens then too; a missing or non-Rover provider is skipped by the safe cast.
     */
    override fun onStop() {
        super.onStop()

        /**
         * Once we leave the activity, mark all notifications as read.
         */
        (ProviderManager.getSdkProvider("rover") as? RoverProvider)?.markAllMessagesAsRead()
    }
}
