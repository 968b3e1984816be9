/*
 * Plugs the in-venue debug fragment and its screen title into the base debug activity.
 */
package com.vallavel.alliance.sys.debug.venue

import android.os.Bundle

import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class VenueDebugActivity: AllianceBMSActivity() {
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment {
        // A null args becomes an empty Bundle, so the fragment always receives arguments.
        return VenueDebugFragment.create(args ?: Bundle())
    }

    override fun getScreenTitle(): String {
        return "In Venue Debug"
    }
}
