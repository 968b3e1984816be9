/*
 * Shows the remote config debug list in a single pane, titled "Remote Config Debug" in the
 * toolbar.
 */
package com.vallavel.alliance.sdks.firebaseremoteconfig.ui.debug

import androidx.fragment.app.Fragment

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class RemoteConfigDebugActivity : SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment = RemoteConfigDebugFragment.create()

    override fun setupToolbar() {
        super.setupToolbar()

        // The title state is set only after the base setup has run.
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Remote Config Debug")
    }
}
