/*
 * Hosts the Firestore debug fragment in a single-pane toolbar activity with a fixed title.
 */
package com.vallavel.alliance.sdks.firebasefirestore.ui.debug

import androidx.fragment.app.Fragment

import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.activities.base.SinglePaneToolbarActivity

/**
 * Debug screen for the Firestore user document (deep link "firestoreInfo").
 */
class FirebaseDatastoreDebugScreenActivity : SinglePaneToolbarActivity() {
    /**
     * Each time the pane is created, it gets a new fragment with empty arguments.
     */
    override fun onCreatePane(): Fragment = FirebaseDatastoreDebugFragment.create()

    override fun setupToolbar() {
        // The base toolbar setup runs before the title state and text are applied.
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle("Firebase Datastore BMS")
    }
}
