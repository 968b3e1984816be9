/*
 * Hosts a JudoDebugFragment as the single pane, under a toolbar showing only a fixed title.
 */
package com.vallavel.alliance.sdks.judo.ui

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

class JudoDebugScreenActivity : SinglePaneToolbarActivity()
{
    override fun onCreatePane(): Fragment {
        return JudoDebugFragment.create()
    }

    override fun setupToolbar()
    {
        // The base setup runs first, and the title state and text are applied on top of it.
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Rover/Judo Debug")
    }
}
