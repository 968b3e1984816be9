/*
 * Hosts UserDataDebugFragment as its single pane. The toolbar is put in the title state and
 * labelled "User Data BMS".
 */
package com.vallavel.alliance.sys.debug.user

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class UserDataDebugScreenActivity : SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment {
        return UserDataDebugFragment.create()
    }

    override fun setupToolbar() {
        // The base toolbar setup runs first, and then this class sets the title state and text.
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("User Data BMS")
    }
}
