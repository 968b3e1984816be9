package com.vallavel.alliance.components.debug.data

import android.os.Bundle
import com.vallavel.alliance.sys.debug.base.ui.AllianceDebugFragment
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/** The admin feed screen that the admin-feed-view link opens; it shows the debug tools. */
class AdminFeedViewActivity : AllianceBMSActivity() {
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment = AllianceDebugFragment.create(args)

    override fun getScreenTitle(): String = "Admin Feed"
}
