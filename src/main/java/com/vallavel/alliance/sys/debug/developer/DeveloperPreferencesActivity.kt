/*
 * Hosts the advanced settings screen under a fixed title; its debug fragment gets the launching
 * intent's extras as arguments, or an empty Bundle when the intent carries none.
 */
package com.vallavel.alliance.sys.debug.developer

import android.os.Bundle
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/**
 * The advanced settings ("advanced-settings"): links to the debug screens.
 */
class DeveloperPreferencesActivity : AllianceBMSActivity() {

    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment {
        return DeveloperPreferencesFragment.create(intent.extras ?: Bundle())
    }

    override fun getScreenTitle(): String {
        return "Advanced Settings"
    }
}
