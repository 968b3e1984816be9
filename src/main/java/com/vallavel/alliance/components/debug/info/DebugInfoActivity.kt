/*
 * Shows AllianceDebugFragment, with the launch arguments, in the shared debug screen activity
 * under the title Debug Info.
 */
package com.vallavel.alliance.components.debug.info

import android.os.Bundle
import com.vallavel.alliance.sys.debug.base.ui.AllianceDebugFragment
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/** The debug info screen; it shows the debug tools. */
class DebugInfoActivity : AllianceBMSActivity() {
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment = AllianceDebugFragment.create(args)

    override fun getScreenTitle(): String = "Debug Info"
}
