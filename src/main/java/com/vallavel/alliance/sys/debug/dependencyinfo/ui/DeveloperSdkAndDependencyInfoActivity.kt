/*
 * Shows the SDK and dependency info screen as a single fragment pane. The toolbar is set to its
 * TITLE state with a fixed title, after the base toolbar setup runs.
 */
package com.vallavel.alliance.sys.debug.dependencyinfo.ui

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class DeveloperSdkAndDependencyInfoActivity: SinglePaneToolbarActivity() {
    override fun onCreatePane(): Fragment {
        return SdkAndDependencyInfoFragment.create()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("SDK/Dependency Info")
    }
}
