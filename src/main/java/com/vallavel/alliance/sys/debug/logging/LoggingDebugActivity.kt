package com.vallavel.alliance.sys.debug.logging

import android.os.Bundle
import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

//This is the Activity entry point for Logging Debug Menu
class LoggingDebugActivity : AllianceBMSActivity() {
    /**
     * The args are ignored, so the fragment always starts with an empty Bundle.
     */
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment {
        return LoggingDebugFragment.create()
    }

    override fun getScreenTitle(): String {
        return "Logging Debug"
    }
}
