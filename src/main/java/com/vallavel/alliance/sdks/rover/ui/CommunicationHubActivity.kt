/*
 * Shows the communication hub in a single-pane toolbar activity: onCreatePane sets a title-style
 * toolbar with the localized "inbox" string, then returns a new CommunicationHubFragment as the
 * pane.
 */
package com.vallavel.alliance.sdks.rover.ui

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity
import com.vallavel.alliance.ui.fragments.AllianceFragment

class CommunicationHubActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): AllianceFragment {
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle(LanguageProvider.getString("inbox"))
        return CommunicationHubFragment.create()
    }
}
