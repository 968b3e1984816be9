/*
 * Holds one app release's components, notification channels and personas, together with lookups
 * over them. The companion's box method finds the manifest release that matches the build's
 * release id. It then converts each admin model list and drops every entry whose own box returns
 * null. getEmpty instead makes a placeholder whose status marks it as empty. Validity and the
 * bottom-nav check both depend on a component with lookup key "app_config" being present.
 */
package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.admin.AppManifestModel
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.admin.util.AdminDataHelper
import com.vallavel.alliance.sys.bootstrap.CoreModule

class AppStoreRelease {
    var id: String? = null
    var status: String? = null

    var shouldForceUpdate: Boolean = false

    var components: MutableList<Component> = mutableListOf();
    var notificationChannels: MutableList<NotificationChannel>? = mutableListOf();

    /**
     * When built by box, personas are keyed by lookupKey, and associateBy keeps the last persona
     * for a duplicate key.
     */
    var personas: Map<String, Persona> = HashMap()

    /**
     * Returns the first match, so a later component with the same lookup key is never found here.
     */
    fun component(lookupKey: String): Component? {
        return components.find { it.lookupKey == lookupKey }
    }

    fun getNotificationChannelsByGroup(group: String): List<NotificationChannel>? {
        // The group match ignores case, and channels with a null groupByKey never match; the
        // result is null only when the channel list itself is null.
        return notificationChannels?.filter { it.groupByKey?.equals(group, ignoreCase = true) == true }
    }

    fun componentByKeyAndId(key: String, guid: String): Component? {
        return components.find { it.lookupKey == key && it.groupUuid == guid }
    }

    fun componentByGuid(guid: String): Component? {
        return components.find { it.groupUuid == guid }
    }

    /**
     * Ordered by sortOrder, unlike visiblePersonas, which applies the same filter but keeps the
     * map's iteration order.
     */
    fun getLeftRailPersonas(): List<Persona> {
        return personas
            .filterValues { it.isShownInMenu }
            .values
            .sortedBy { it.sortOrder }
    }

    fun getTeamPersonas(): List<Persona> {
        return personas
            .filterValues { !it.teamCode.isNullOrEmpty() }
            .values
            .toList()
    }

    /**
     * Only the status set by getEmpty counts as empty; box leaves status null, so a boxed release
     * is never empty.
     */
    fun isEmpty(): Boolean {
        return this.status == "INVALID"
    }

    fun isArchived(): Boolean {
        // Compared ignoring case, so "Archived" also matches.
        return this.status != null && this.status.equals("archived", true)
    }

    val appConfig: Component?
        get () {
            return components.find {
                val lookupKey = it.lookupKey
                lookupKey == "app_config"
            }
        }

    fun isValid(): Boolean {
        return appConfig != null
    }

    fun hasBottomNav (): Boolean {
        val mainMenuType = appConfig?.getStringConfigurationOrNull("main_menu_type")
        // The OrNull getter turns an empty value into null, and only the exact, case-sensitive
        // "footer" gives true.
        return mainMenuType != null && mainMenuType == "footer"
    }

    val visiblePersonas: List<Persona>
        get () {
            return personas
                .filterValues { it.isShownInMenu }
                .values
                .toList()
        }

    companion object {

        @JvmStatic
        fun box(
            appManifest: AppManifestModel,
            appComponents: List<ComponentModel>?,
            appPersonas:  List<PersonaModel>?,
        ): AppStoreRelease? {
            // If the manifest has no release under the build's release id, box returns null rather
            // than an empty release.
            val release = appManifest.releases[CoreModule.env.buildParameters.releaseId]

            return if (release != null) {

                AppStoreRelease().apply {
                    this.shouldForceUpdate = AdminDataHelper.shouldForceUpdate(appManifest)
                    // The id comes from the build parameters' app id, not from the manifest
                    // release entry.
                    this.id = CoreModule.env.buildParameters.appId

                    // A null list becomes an empty list, so after box this field is never null.
                    this.notificationChannels = appManifest.notification_channels?.mapNotNull {
                        NotificationChannel.box(it)
                    }?.toMutableList() ?: ArrayList()

                    this.components = appComponents?.mapNotNull {
                        Component.box(it)
                    }?.toMutableList() ?: mutableListOf()

                    this.personas = appPersonas?.mapNotNull {
                        Persona.box(it)
                    }?.associateBy { it.lookupKey } ?: mutableMapOf()
                }
            } else {
                null
            }
        }

        @JvmStatic
        fun getEmpty (): AppStoreRelease {
            return AppStoreRelease().apply {
                this.status = "INVALID"
            }
        }
    }
}
