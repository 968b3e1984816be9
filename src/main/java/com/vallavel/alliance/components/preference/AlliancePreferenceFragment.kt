/*
 * Builds the preference tree in code every time rather than from XML. A full screen is assembled
 * in a fixed order: the notifications switch, the debug entry, then the channels and the menu
 * links. When a root key is given, the nested screen with that key is returned if one exists.
 * reloadAllPreferences repeats the build with the root key from the arguments, so every row
 * reflects the current admin data.
 */
package com.vallavel.alliance.components.preference

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import com.vallavel.alliance.constants.Components
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.sys.util.NotificationUtil

/**
 * The settings list: the notifications switch, the notification channels (in the groups the
 * settings component names, or flat), the settings component's menu links and, in debug builds,
 * Developer Tools. Given ARG_PREFERENCE_ROOT it shows only that nested screen.
 */
class AlliancePreferenceFragment : PreferenceFragmentCompat() {

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): AlliancePreferenceFragment {
            val fragment = AlliancePreferenceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The framework passes in the key of the nested screen it should show.
        preferenceScreen = buildScreen(rootKey)
    }

    /**
     * Builds the whole list again from the current admin data.
     */
    fun reloadAllPreferences() {
        // Without a context the preference manager cannot build a screen, so a detached fragment
        // does nothing.
        if (context == null) return
        preferenceScreen = buildScreen(arguments?.getString(ARG_PREFERENCE_ROOT))
    }

    private fun buildScreen(rootKey: String?): PreferenceScreen {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        PreferenceHelper.generateNotificationsEnabledClickPreference(context)?.let {
            // Order 1 puts the switch ahead of the channel categories, which start at 10.
            it.order = 1
            screen.addPreference(it)
        }
        if (DebugUtil.isDebug()) {
            PreferenceHelper.generateDeveloperPreference(context)?.let { screen.addPreference(it) }
        }

        addNotificationChannels(screen)

        val settings = ComponentProvider.releaseComponent(Components.Settings.LOOKUP_KEY)
        // Menu items of all the settings navigations are joined into one list; with no settings
        // component this is null.
        val menu = settings?.navigations?.values?.flatMap { it.menu }
        PreferenceHelper.generatePreferenceListFromMenu(context, menu).forEach { screen.addPreference(it) }

        // An unknown root key falls back to the full screen.
        if (rootKey != null) {
            (screen.findPreference<PreferenceScreen>(rootKey))?.let { return it }
        }
        return screen
    }

    private fun addNotificationChannels(screen: PreferenceScreen) {
        val context = preferenceManager.context
        val release = AppPersonaProvider.appStoreRelease
        val groups = ComponentProvider.releaseComponent(Components.Settings.LOOKUP_KEY)
            ?.getStringConfigurationOrNull(Components.Settings.Configurations.NOTIFICATION_CHANNEL_GROUPS)

        if (groups != null) {
            // For example, "alerts|news" gives category alerts at order 10 and news at order 11,
            // each holding its own channels.
            var order = 10
            for (group in groups.split("|")) {
                val category = PreferenceHelper.generatePreferenceCategory(context, group)
                category.order = order++
                screen.addPreference(category)
                addChannels(category, release.getNotificationChannelsByGroup(group).orEmpty())
            }
        } else {
            // Without configured groups, all the release's channels go straight onto the screen.
            addChannels(screen, release.notificationChannels.orEmpty())
        }
    }

    private fun addChannels(group: PreferenceGroup, channels: List<com.vallavel.alliance.data.models.configuration.NotificationChannel>) {
        channels.forEach {
            // A click has already stored the switch's new state; the channel's topics and tracking follow it.
            group.addPreference(PreferenceHelper.generateSwitchPreference(preferenceManager.context, it).apply {
                // Returning true marks the click as handled.
                setOnPreferenceClickListener { switch -> NotificationUtil.updateAndTrackNotificationChannelState(switch.key); true }
            })
        }
    }
}
