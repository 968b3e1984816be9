/*
 * Template for debug preference screens: onCreatePreferences inflates the subclass's XML and then
 * calls the click hook, and onResume calls the reload hook, so values refresh whenever the screen
 * returns.
 */
package com.vallavel.alliance.ui.fragments.base

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * Base of the debug screens: a preference screen loaded from the subclass's XML, whose clickable
 * entries are wired after loading and whose dynamic values are reloaded on every resume.
 */
abstract class BaseDebugScreenFragment : PreferenceFragmentCompat() {

    /**
     * The preference XML this screen shows.
     */
    abstract fun getPreferenceXmlResId(): Int

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferenceXmlResId(), rootKey)
        // Runs after inflation, since findPreference only finds entries once the XML is loaded.
        setupClickablePreferences()
    }

    override fun onResume() {
        super.onResume()
        // onResume also follows the first creation, so the reload hook fills the values on first
        // show too.
        reloadDynamicPreferences()
    }

    /**
     * Hook to attach click listeners to the loaded preferences.
     */
    open fun setupClickablePreferences() {}

    /**
     * Hook to refresh preference values that change while the app runs.
     */
    open fun reloadDynamicPreferences() {}

    /**
     * Sets a preference's summary on the main thread, so it can be called from any callback.
     * Nothing happens once the fragment is detached or when the preference is null.
     */
    fun updatePreferenceSummaryMainThread(preference: Preference?, summary: String?) {
        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // posts it.
        activity?.runOnUiThread {
            preference?.summary = summary
        }
    }
}
