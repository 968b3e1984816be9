/*
 * Hosts the Ignite debug fragment in a single-pane toolbar activity with a fixed title.
 */
package com.vallavel.alliance.sdks.ticketmaster2.ui.debug

import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

/**
 * Debug screen for Ticketmaster Ignite (deep link "tm-ignite-debug").
 */
class IgniteDebugActivity : SinglePaneToolbarActivity() {
    /**
     * Each time the pane is created, it gets a new fragment with empty arguments.
     */
    override fun onCreatePane(): Fragment = IgniteDebugFragment.create()

    /**
     * The base toolbar setup runs before the title state and text are applied.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Ticketmaster Ignite Debug")
    }
}
