package com.vallavel.alliance.components.preference

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference

import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.data.models.configuration.NotificationChannel
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.util.NotificationUtil
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.sys.util.android.PackageUtils

import java.util.LinkedList

object PreferenceHelper {

    /**
     * Generates a list of preferences based on the provided menu tree.
     *
     * @param context The context used to create the preferences.
     * @param menu The menu tree items to be converted into preferences. If null, returns an empty list.
     * @param startOrder The order after which the generated preferences are numbered.
     * @return A list of Preference items.
     */
    fun generatePreferenceListFromMenu(
        context: Context,
        menu: List<MenuTreeItem>? = null,
        startOrder: Int = 100
    ): List<Preference> {
        // Numbering is pre-incremented, so the first item gets startOrder + 1. With the default of
        // 100, three items get orders 101, 102 and 103. A null menu yields an empty list.
        var itemNumber = startOrder
        return menu?.map {
            itemNumber++
            generateLinkPreferenceItem(context, it, itemNumber)
        } ?: LinkedList()
    }

    /**
     * Generates a list of preferences from a map of data.
     *
     * @param context The context used to create the preferences.
     * @param map The map of data to be converted into preferences.
     * @return A list of Preference items.
     */
    fun generatePreferenceDataListFromMap(context: Context, map: Map<String, Any>): List<Preference> {
        val list = mutableListOf<Preference>()
        map.keys.forEach {
            val newPreference = Preference(context).apply {
                title = it
                // The key is the lowercased title with spaces turned into underscores, so "App
                // Version" becomes "preference_app_version". Titles that differ only in case, or
                // in space versus underscore, produce the same key.
                key = "preference_${it.lowercase().replace(' ', '_')}"
                icon = null
                // Any value is shown through toString(), so a null value appears as the text
                // "null".
                summary = map[it].toString()
                setOnPreferenceClickListener {
                    ContextUtils.copyTextToClipboard(context,
                        "Firebase Store Data",
                        summary ?: "", true)
                    // Returning true marks the click as handled, so no further click handling
                    // runs.
                    true
                }
            }
            list.add(newPreference)
        }
        return list
    }

    /**
     * Generates a link preference item based on the provided menu item.
     *
     * @param context The context used to create the preference.
     * @param item The menu tree item to be converted into a preference.
     * @return A Preference item configured with the properties of the menu item.
     */
    fun generateLinkPreferenceItem(context: Context, item: MenuTreeItem, order: Int = Int.MAX_VALUE): Preference {
        return Preference(context).apply {
            title = item.displayName
            // This key is built the same way as above, so two menu items with the same display
            // name share one key.
            key = "preference_${item.displayName.lowercase().replace(' ', '_')}"
            icon = null
            this.order = order
            setOnPreferenceClickListener {
                // handle tapping on the One Trust menu item.
                if (item.deepLink.contains("onetrust_preferences")) {
                    launchOneTrustSettings(context)
                }
                // other menu items are dealt with by safe deep-link handling.
                else {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.deepLink))
                    PackageUtils.safeLaunchIntent(context, intent)
                }
                // Returning false leaves the click unhandled, so the preference's default click
                // handling still runs after the listener.
                false
            }
        }
    }

    /**
     * Launches the OneTrust privacy preferences when the context belongs to a [FragmentActivity].
     * No-op otherwise.
     */
    private fun launchOneTrustSettings(context: Context) {
        (ContextUtils.getActivity(context) as? FragmentActivity)?.run {
            // This does nothing when the context does not resolve to a FragmentActivity.
            AlliancePrivacyUtil.showPrivacyPreferences(this)
        }
    }

    /**
     * Creates a Notifications Enabled cue state preference
     *
     * @param from A [Context] object, which forms the preference
     * @param preferenceClickListener If provided, the listener for a click on the menu item
     *
     * @return A [Preference] object configured for a push notification state preference
     */
    fun generateNotificationsEnabledClickPreference(from: Context?,
                                                    preferenceClickListener: Preference.OnPreferenceClickListener? = null) : Preference? {

        from ?: return null

        return Preference(from).apply {
            title = ResourceProvider.getString("toggle_notifications", "Enable/Disable Notifications")
            key = "preference_notifications_enabled"
            icon = null
            // The summary is read once when the preference is created. It does not follow later
            // changes to the notification state unless the preference is generated again.
            summary = if (NotificationUtil.notificationsEnabled(from))
                ResourceProvider.getString(R.string.notifications_enabled)
            else
                ResourceProvider.getString(R.string.notifications_disabled)

            // A supplied listener replaces the default handler entirely; the default only applies
            // when none is passed.
            preferenceClickListener?.run {
                onPreferenceClickListener = preferenceClickListener
            } ?: run {
                onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    NotificationUtil.handleNotificationsEnabledClick(from)
                }
            }
        }
    }

    /**
     * Creates a switch preference element for a specific notification channel
     *
     * @param context A [Context] object, which forms the preference
     * @param channel The configured channel that is being represented
     *
     * @return A [SwitchPreference] object configured for a notification channel
     */
    fun generateSwitchPreference(context: Context, channel: NotificationChannel) : SwitchPreference {
        return SwitchPreference(context).apply {
            title = channel.displayName
            key = channel.getPreferenceKey()
            icon = null
            // The default of true is used only when nothing is stored yet under the channel's key.
            setDefaultValue(true)
        }
    }

    /**
     * Generates a preference category titled with the localized group name.
     *
     * @param context The context used to create the category.
     * @param group The group name used for the title and key.
     * @param shouldUppercaseTitle Whether the title should be uppercased.
     * @return A PreferenceCategory for the group.
     */
    fun generatePreferenceCategory(context: Context,
                                   group: String,
                                   shouldUppercaseTitle: Boolean = false): PreferenceCategory {
        return PreferenceCategory(context).apply {
            // The title is localized, but the key below uses the raw group name, so the key stays
            // the same across languages.
            title = LanguageProvider.getString(group, shouldUppercaseTitle)
            key = "preference_category_${
                group.lowercase().replace(' ', '_')
            }"
            icon = null
        }
    }

    /**
     * Generates a preference that opens the advanced settings screen.
     *
     * @param context The context used to create the preference.
     * @return A Preference item representing the developer tools.
     */
    fun generateDeveloperPreference(context: Context?): Preference? {
        context ?: return null

        return Preference(context).apply {
            title = "Developer Tools"
            // Order 3 places this item ahead of the menu-generated items, which start after 100 by
            // default.
            order = 3
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("${context.getString(R.string.ALLIANCE_INTERNAL_URL_SCHEME)}://advanced-settings")
                )
                PackageUtils.safeLaunchIntent(
                    context,
                    intent
                )
                // Returning false lets default click handling continue after the intent launch.
                false
            }
        }
    }

}
