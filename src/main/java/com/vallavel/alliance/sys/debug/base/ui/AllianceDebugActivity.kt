/*
 * Hosts the debug preference screen under a fixed title.
 */
package com.vallavel.alliance.sys.debug.base.ui

import android.os.Bundle

import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class AllianceDebugActivity : AllianceBMSActivity() {

    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment {
        // Passes the launching intent's extras to the fragment, not the args parameter.
        return AllianceDebugFragment.create(intent.extras)
    }

    override fun getScreenTitle(): String {
        return "DEBUG MODE"
    }
}
