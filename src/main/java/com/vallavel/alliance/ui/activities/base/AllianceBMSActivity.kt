package com.vallavel.alliance.ui.activities.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.vallavel.alliance.components.actionbar.ActionbarViewModel
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/**
 * Toolbar screen hosting one debug preference fragment under a fixed title. Subclasses give the
 * fragment (built from the activity's extras) and the title.
 */
abstract class AllianceBMSActivity : SinglePaneToolbarActivity() {

    abstract fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment

    abstract fun getScreenTitle(): String

    override fun onCreatePane(): Fragment {
        return getDebugFragment(intent?.extras ?: Bundle())
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setupToolbarState(ActionbarViewModel.ToolbarState.TITLE)
        setupToolbarTitle(getScreenTitle())
    }
}
