/*
 * Fills the shared debug screen activity with AllianceDebugFragment, passing the launch arguments
 * through, under a fixed title.
 */
package com.vallavel.alliance.components.debug

import android.os.Bundle
import com.vallavel.alliance.sys.debug.base.ui.AllianceDebugFragment
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/** The debug tools screen that the debug_tools link opens. */
class AllianceDebugMainActivity : AllianceBMSActivity() {
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment = AllianceDebugFragment.create(args)

    override fun getScreenTitle(): String = "Debug Tools"
}
