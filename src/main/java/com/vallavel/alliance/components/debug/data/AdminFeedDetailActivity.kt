package com.vallavel.alliance.components.debug.data

import android.os.Bundle
import com.vallavel.alliance.sys.debug.base.ui.AllianceDebugFragment
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/** The admin feed detail screen that the admin-feed-detail link opens; it shows the debug tools. */
class AdminFeedDetailActivity : AllianceBMSActivity() {
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment = AllianceDebugFragment.create(args)

    override fun getScreenTitle(): String = "Admin Feed Detail"
}
