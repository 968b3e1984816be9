package com.vallavel.alliance.components.preference

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceFragmentCompat.OnPreferenceStartScreenCallback
import androidx.preference.PreferenceScreen

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.ui.activities.base.AllianceToolbarActivity

/**
 * Hosts the preference screens below a navigation toolbar.
 */
class PreferencesActivity : AllianceToolbarActivity(), OnPreferenceStartScreenCallback {

    /**
     * Flag to denote that the preferences screen has completed it's initial loading process.
     * Therefore, all subsequent loading should force a complete reload.
     */
    private var hasInitiallyLoaded = false

    override fun setupMainViewBinding() {
        // This layout supplies root_container, which every fragment transaction below targets.
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_singlepane_toolbar_only)
        super.setupMainViewBinding()
    }

    override fun setupToolbar() {
        super.setupToolbar()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeActionContentDescription(getString(R.string.back_to_previous_screen))
    }

    /**
     * Overrides the back press behavior to handle navigation within the preference fragments.
     * Attempts to go back in the fragment back stack before calling the superclass implementation.
     */
    override fun handleBackPressed() {
        // popBackStackImmediate returns false when there is nothing to pop. Only then does the
        // activity's own back handling run, so back first walks up through nested screens.
        if (!supportFragmentManager.popBackStackImmediate()) {
            super.handleBackPressed()
        }
    }

    /**
     * Called when a preference screen is started.
     * Replaces the current fragment with a new AlliancePreferenceFragment for the selected preference screen.
     *
     * @param caller The PreferenceFragmentCompat that initiated the callback.
     * @param preferenceScreen The PreferenceScreen that was started.
     * @return true, as the screen switch is always handled here.
     */
    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat, preferenceScreen: PreferenceScreen): Boolean {
        supportFragmentManager.beginTransaction().apply {
            val args = Bundle().apply {
                // Roots the new fragment at the tapped screen's key, so it shows only that
                // sub-screen.
                putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, preferenceScreen.key)
            }
            replace(R.id.root_container,
                AlliancePreferenceFragment.create(args),
                preferenceScreen.key)
            // Add the transaction to the back stack so users can navigate back.
            addToBackStack(null)
            commit()
        }
        // Returning true tells the calling fragment that the screen switch is already handled.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.root_container, AlliancePreferenceFragment.create(), "single_pane")
                .commit()
        }

        // Observe the Admin data. When this updates after the initial load, the shown
        // preferences are re-loaded.
        AppPersonaProvider.observableAdminData.observe(this) { adminData: Pair<AppStoreRelease?, Persona?> ->
            if(this.hasInitiallyLoaded) {
                // The first emission only sets the flag and triggers no reload. Later emissions
                // reload whichever fragment currently occupies the container, which may be a
                // nested screen rather than the initial one.
                supportFragmentManager.findFragmentById(R.id.root_container)?.run {
                    if(this is AlliancePreferenceFragment) {
                        // Fully reload the preferences of the currently shown fragment.
                        this.reloadAllPreferences()
                    }
                }
            } else {
                // Subsequent admin data updates should always _fully_ reload data.
                hasInitiallyLoaded = true
            }
        }
    }
}
