/*
 * Shows a preference screen, inflated from an XML resource, that toggles debug mode and sets the
 * minimum log level. Each preference's summary is read from DebugUtil during setup. Its listener
 * refreshes the summary after changing DebugUtil's state.
 */
package com.vallavel.alliance.sys.debug.base.ui

import android.os.Bundle

import androidx.preference.ListPreference
import androidx.preference.Preference

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class AllianceDebugFragment : BaseDebugScreenFragment() {

    companion object {
        @JvmStatic
        fun create(args: Bundle? = Bundle()): AllianceDebugFragment {
            return AllianceDebugFragment().apply {
                arguments = args
            }
        }
    }

    override fun getPreferenceXmlResId(): Int {
        return R.xml.alliance_debug_preferences
    }

    override fun setupClickablePreferences() {
        findPreference<Preference>("preference_enable_debug_mode")?.apply {
            val isDebug = DebugUtil.isDebug()
            summary = if (isDebug) "ENABLED (click to disable)" else "OFF (click to enable)"
            setOnPreferenceClickListener {
                DebugUtil.toggle()
                // Reads the state again after toggling, so the summary shows whatever toggle()
                // actually left.
                summary = if (DebugUtil.isDebug()) "ENABLED (click to disable)" else "OFF (click to enable)"
                true
            }
        }

        findPreference<ListPreference>("preference_app_debug_verbosity")?.apply {
            summary = "Current Minimum Log Level: ${DebugUtil.currentLogLevelString}"
            setOnPreferenceChangeListener { _, newValue ->
                (newValue as? String)?.let {
                    DebugUtil.updateLoggingVerbosityIfNeededToFirestore(it)
                    summary = "Current Minimum Log Level: ${DebugUtil.currentLogLevelString}"

                }
                // Returning true lets the ListPreference store the new value.
                true
            }
        }

    }

}
