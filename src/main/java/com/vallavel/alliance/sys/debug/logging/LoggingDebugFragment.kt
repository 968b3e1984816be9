/*
 * Builds a preference screen for testing logging: tapping a test entry sends a Crashlytics
 * non-fatal exception or an info or error remote log through LogStash. While the screen is
 * resumed, it listens for shared-preference changes. Toggling the logging switch plants or uproots
 * the Timber tree in CoreModule. Changing the verbosity entry passes the new level to DebugUtil
 * and refreshes that entry's summary. The listener is registered in onResume and removed in
 * onPause, so changes made while the fragment is paused are not handled here.
 */
package com.vallavel.alliance.sys.debug.logging

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.logging.LoggingVerbosity
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics

//common binding of logging common logging functionality
class LoggingDebugFragment : BaseDebugScreenFragment() , SharedPreferences.OnSharedPreferenceChangeListener {
    override fun getPreferenceXmlResId(): Int {
        return R.xml.logging_debug_preferences
    }

    /**
     * Each click listener returns true, which tells the preference framework the click was
     * handled.
     */
    override fun setupClickablePreferences() {
        findPreference<Preference>(CRASHLYTICS_TEST)?.setOnPreferenceClickListener {
            // Records a non-fatal exception, so a report is produced without crashing the app.
            FirebaseCrashlytics.getInstance().recordException(Exception("Crashlytics Test Exception"))
            true
        }

        findPreference<Preference>(LOGZ_TEST_INFO)?.setOnPreferenceClickListener {
            LogStash.i(
                message = "Test Remote Log (info)",
                file = this::class.java.simpleName,
                function = "onPreferenceClick",
                event = "event_tracked",
                service = "debug_logging"
            )
            true
        }

        findPreference<Preference>(LOGZ_TEST_ERROR)?.setOnPreferenceClickListener {
            LogStash.e(
                message = "Test Remote Log (error)",
                file = this::class.java.simpleName,
                function = "onPreferenceClick",
                event = "event_tracked",
                service = "debug_logging",
                throwable = Exception("Test Exception")
            )
            true
        }


        // The summary shows DebugUtil's current level string rather than the stored preference
        // value.
        findPreference<ListPreference>("preference_app_debug_verbosity")?.summary = "Current Minimum Log Level: ${DebugUtil.currentLogLevelString}"
    }

    override fun onResume() {
        super.onResume()
        // Uses the default shared preferences, the same store the onPause call unregisters from.
        // If there is no activity, no listener is registered.
        activity?.let { PreferenceManager.getDefaultSharedPreferences(it) }?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        activity?.let { PreferenceManager.getDefaultSharedPreferences(it) }?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        if (key == LOGGING_ENABLED) {
            // A missing key reads as false, so logging is treated as disabled.
            if (sharedPreferences.getBoolean(LOGGING_ENABLED, false)) {
                CoreModule.plantTimberLoggingTree()
            } else {
                CoreModule.uprootTimberLoggingTree()
            }
        } else if (key == "preference_app_debug_verbosity"){
            // Falls back to the ERROR level when the key is absent or stored as null.
            val verbosity = sharedPreferences.getString("preference_app_debug_verbosity", LoggingVerbosity.ERROR.level) ?: LoggingVerbosity.ERROR.level
            DebugUtil.updateLoggingVerbosityIfNeededToFirestore(verbosity)
            // The summary is set after the update call, so it reads DebugUtil's level string at
            // that point.
            preferenceScreen.findPreference<ListPreference>("preference_app_debug_verbosity")?.summary = "Current Minimum Log Level: ${DebugUtil.currentLogLevelString}"
        }
    }

    companion object {
        const val LOGZ_TEST_INFO = "preference_simulate_logz_info"
        const val LOGZ_TEST_ERROR = "preference_simulate_logz_error"
        const val CRASHLYTICS_TEST = "preference_simulate_crashlytics_exception"
        const val LOGGING_ENABLED = "preference_logging_enabled"

        /**
         * Lets Java callers use create as a static method.
         */
        @JvmStatic
        fun create(
                args: Bundle = Bundle(),
        ): LoggingDebugFragment {
            // With no arguments, the fragment gets an empty Bundle rather than null.
            return LoggingDebugFragment().apply {
                arguments = args
            }
        }
    }
}
