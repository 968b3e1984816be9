/*
 * Turns each leaf preference of the developer_preferences screen into a link: after the base
 * setup, setupClickablePreferences walks the preference tree, and a click on a keyed preference
 * launches the component deeplink built from that key.
 */
package com.vallavel.alliance.sys.debug.developer

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/**
 * Each preference's key is the deeplink host of a debug screen; a click opens that screen.
 */
class DeveloperPreferencesFragment : BaseDebugScreenFragment() {

    override fun getPreferenceXmlResId(): Int {
        return R.xml.developer_preferences
    }

    override fun setupClickablePreferences() {
        super.setupClickablePreferences()
        linkPreferences(preferenceScreen)
    }

    /**
     * Recurses into nested groups such as categories, so preferences at any depth are linked;
     * groups themselves get no listener, and a preference without a key is skipped.
     */
    private fun linkPreferences(group: PreferenceGroup?) {
        if (group == null) return
        for (i in 0 until group.preferenceCount) {
            val preference = group.getPreference(i)
            if (preference is PreferenceGroup) {
                linkPreferences(preference)
            } else {
                preference.key?.let { host -> linkPreference(preference, host) }
            }
        }
    }

    private fun linkPreference(preference: Preference, host: String) {
        preference.setOnPreferenceClickListener {
            PackageUtils.safeLaunchUrl(context, UriProvider.createComponentDeeplink(host).toString())
            // Returning true marks the click as handled, so the preference does not also run its
            // own default action, such as an intent.
            true
        }
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): DeveloperPreferencesFragment {
            return DeveloperPreferencesFragment().apply {
                arguments = args
            }
        }
    }
}
