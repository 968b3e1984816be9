/*
 * Hosts the Firebase messaging debug fragment in a single-pane toolbar activity whose toolbar
 * shows only a fixed title.
 */
package com.vallavel.alliance.sdks.firebasemessages.ui.debug

import androidx.fragment.app.Fragment

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class FirebaseDebugScreenActivity : SinglePaneToolbarActivity() {

    override fun onCreatePane(): Fragment {
        return FirebaseMessagingDebugScreenFragment.create()
    }

    override fun setupToolbar() {
        // The base toolbar setup runs first, then the state and title are set on top of it.
        super.setupToolbar()

        // Title
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Firebase Messaging BMS")
    }
}
