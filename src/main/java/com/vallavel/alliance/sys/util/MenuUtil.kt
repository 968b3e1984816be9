/*
 * Turns configuration menu trees into UI menu items and derives the lookup keys used to match deep
 * links to components. A deep link is either a webview link, recognised by substring and keyed by
 * a query parameter, or an internal-scheme link keyed by its host, optionally joined with
 * group_uuid as "host|uuid". flattenMenuHosts and flattenTabHosts walk the tree recursively to
 * collect these keys. getMenuTabInfoList builds tab descriptors with positions, and
 * mergeContainerQueryParamsIntoUri carries container query parameters into a tab link. Internal
 * keys depend on the scheme configured in CoreModule.
 */
package com.vallavel.alliance.sys.util

import android.content.Context
import android.net.Uri
import com.vallavel.alliance.components.menu.MenuItem
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.tab.MenuTabInfo
import java.net.URISyntaxException
import kotlinx.serialization.json.Json

object MenuUtil {
    /**
     * Names that mergeContainerQueryParamsIntoUri never copies, even when the tab link lacks them.
     */
    private val containerParamsExcludedFromMerge = setOf("group_uuid", "sso", "persona_lookup_key")

    fun buildMenu(
        menuItem: MenuTreeItem,
        gId: String = "-1",
        depth: Int = 0,
        shouldShowIcons: Boolean = false
    ): MenuItem {

        val localMenuItem = MenuItem.fromMenuTreeItem(
            id = gId,
            menuTreeItem = menuItem,
            shouldShowIcons = shouldShowIcons,
            depth = depth
        )

        // Children take the parent tree item's id as their gId and one more than the parent's
        // depth, so top-level items get "-1" and depth 0 by default.
        localMenuItem.submenu = menuItem.subMenuItems.map {
            buildMenu(
                menuItem = it,
                gId = menuItem.id,
                depth = localMenuItem.depth + 1,
                shouldShowIcons = shouldShowIcons,
            )
        }.toMutableList()

        return localMenuItem
    }

    fun flattenMenuHosts(menu: Menu): List<String> {
        return flattenMenuHosts(menu.menuItems)
    }

    fun flattenMenuHosts(menuItems: List<MenuTreeItem>): List<String> {
        val menuLinkKeys = mutableListOf<String>()
        // Each item contributes its own key; for items with submenus, getSubmenuDeeplinks adds the
        // item's bare host and raw deep link again, plus the same for every descendant.
        menuItems.forEach { menuItem ->
            if (menuItem.deepLink.isWebview()) {
                menuLinkKeys += getWebviewHost(menuItem.deepLink)
            } else {
                menuLinkKeys += menuItem.deepLink.getHostLookupKey()
            }
            if (menuItem.hasSubMenu) {
                menuLinkKeys += menuItem.getSubmenuDeeplinks()
            }
        }

        // Links that yield no key, such as foreign schemes or parse failures, give "" and are
        // dropped here; duplicates are kept.
        menuLinkKeys.removeAll { it == "" }

        return menuLinkKeys
    }

    fun getHostFromLink(link: String): String {
        return if (link.isWebview()) {
            getWebviewHost(link)
        } else {
            link.getHostLookupKey()
        }
    }

    fun flattenTabHosts(persona: Persona, menuItems: List<MenuTreeItem>): Map<String, String> {
        val map = mutableMapOf<String, String>()
        menuItems.forEach {
            // Webview items are skipped together with their whole submenu.
            if (!it.deepLink.isWebview()) {
                val component = persona.component(it.deepLink.getHostPair())

                if (component?.hasTabs() == true) {
                    // Later entries with an existing key overwrite earlier ones.
                    map += getTabLookupMap(component)
                }

                if (it.hasSubMenu) {
                    map += flattenTabHosts(persona, it.subMenuItems)
                }
            }
        }

        return map
    }

    private fun getTabLookupMap(component: Component): Map<String, String> {
        val map = mutableMapOf<String, String>()
        component.navigation("tabs")?.menu?.forEach {
            if (!it.deepLink.isWebview()) {
                // Each non-webview tab link maps to its container's key, e.g. a tab with host
                // "news" inside component "feed" with group "7" gives "news" mapped to "feed|7".
                map[it.deepLink.getHostLookupKey()] =
                    getHostKeyWithGuid(component.lookupKey, component.groupUuid)
            }
        }

        return map
    }

    fun getMenuTabInfoList(context: Context?, menuItems: List<MenuTreeItem>): List<MenuTabInfo> {
        // myPosition counts the items skipped so far, so each kept item's position is its index
        // minus the skips before it: for [A without parent lookup key, B, C], B gets 0 and C gets
        // 1.
        var myPosition = 0
        val menuInfoList = mutableListOf<MenuTabInfo>().apply {
            menuItems.forEachIndexed { index, menuTreeItem ->
                val menuInfo = getMenuTabInfo(context, menuTreeItem)
                if (menuInfo.parentLookupKey.isNullOrEmpty()) {
                    myPosition++
                } else {
                    menuInfo.position = index - myPosition
                    add(menuInfo)
                }
            }
        }

        return menuInfoList
    }

    private fun getMenuTabInfo(context: Context?, menuItem: MenuTreeItem): MenuTabInfo {
        try {
            // An empty descriptor is returned when there is no context or no lookup key.
            if (context == null) {
                return MenuTabInfo()
            }

            if (menuItem.lookupKey == null) {
                return MenuTabInfo()
            }

            // componentLookupKey is the deep link's host and parentLookupGuid is its group_uuid
            // query parameter.
            val deepLinkUri = Uri.parse(menuItem.deepLink)

            return MenuTabInfo(
                parentLookupKey = menuItem.lookupKey,
                customDeepLink = menuItem.deepLink,
                componentLookupKey = deepLinkUri.host,
                parentLookupGuid = deepLinkUri.getQueryParameter("group_uuid"),
            )
        } catch (ex: URISyntaxException) {
            return MenuTabInfo()
        }
    }

    private fun MenuTreeItem.getSubmenuDeeplinks(): List<String> {
        val menuLinkKeys = mutableListOf<String>()

        if (this.deepLink.isWebview()) {
            menuLinkKeys += getWebviewHost(this.deepLink)
        } else {
            // Non-webview links add only the host here, without the group_uuid suffix, followed by
            // the raw deep link string.
            menuLinkKeys += this.deepLink.getHostPair().first
        }
        menuLinkKeys += this.deepLink

        this.subMenuItems.forEach {
            menuLinkKeys += it.getSubmenuDeeplinks()
        }

        return menuLinkKeys
    }

    private fun String.isWebview(): Boolean {
        // A plain substring test, so the marker counts anywhere in the link, including the query.
        return this.contains("open_webview") || this.contains("open_alliance_webview")
    }

    fun getWebviewHost(deeplink: String): String {
        return try {
            getWebviewHost(Uri.parse(deeplink))
        } catch (ex: URISyntaxException) {
            ""
        }
    }

    fun getWebviewHost(uri: Uri): String {
        // Falls back from component_lookup_key to link to the whole URI string, so the result is
        // never null.
        return uri.getQueryParameter("component_lookup_key") ?: uri
            .getQueryParameter("link") ?: uri.toString()
    }

    private fun String.getHostPair(): Pair<String, String?> {
        try {
            val deepLinkUri = Uri.parse(this)
            val groupUuid = deepLinkUri.getQueryParameter("group_uuid")

            // The scheme must equal the configured internal scheme exactly, case included; any
            // other scheme gives ("", null).
            if (deepLinkUri.scheme.equals(CoreModule.env.appParameters.internalUrlScheme, ignoreCase = false)) {
                return Pair(deepLinkUri.host ?: "", groupUuid)
            }
        } catch (ex: URISyntaxException) { }

        return Pair("", null)
    }

    private fun String.getHostLookupKey(): String {
        try {
            val deepLinkUri = Uri.parse(this)
            val groupUuid = deepLinkUri.getQueryParameter("group_uuid")

            if (deepLinkUri.scheme.equals(CoreModule.env.appParameters.internalUrlScheme, ignoreCase = false)) {
                // For example, an internal-scheme link with host "news" and group_uuid=7 gives
                // "news|7", and without group_uuid it gives just "news".
                return if (groupUuid != null) {
                    "${deepLinkUri.host}|$groupUuid"
                } else {
                    deepLinkUri.host ?: ""
                }
            }
        } catch (ex: URISyntaxException) { }

        return ""
    }

    /**
     * Produces the same format as getHostLookupKey, for callers that already hold the host and
     * guid.
     */
    fun getHostKeyWithGuid(host: String, guid: String?): String {
        return if (guid != null) {
            "$host|$guid"
        } else {
            host
        }
    }

    fun getMenuInfoFromString(json: String?): MenuTabInfo? {
        return try {
            json?.let {
                // Null input or any decoding failure gives null.
                return Json.decodeFromString(MenuTabInfo.serializer(), json)
            }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Merges query parameters from [containerUri] into [tabUri], but ONLY for parameters that don't
     * already exist in [tabUri] and are not in the excluded set (group_uuid, sso, persona_lookup_key).
     *
     * @param containerUri The URI from the container-level deep link
     * @param tabUri The URI from the specific tab configuration
     * @return Merged URI with container params added only where missing from tab params
     */
    fun mergeContainerQueryParamsIntoUri(containerUri: Uri?, tabUri: Uri): Uri {
        if (containerUri == null || containerUri.queryParameterNames.isEmpty()) {
            return tabUri
        }
        val merged = tabUri.buildUpon()
        val tabParams = tabUri.queryParameterNames
        for (name in containerUri.queryParameterNames) {
            if (name in tabParams || name in containerParamsExcludedFromMerge) continue
            val values = containerUri.getQueryParameters(name)
            // A name with no values is still carried over with an empty value; several values are
            // all appended in order, after the tab's own parameters.
            if (values.isEmpty()) {
                merged.appendQueryParameter(name, "")
            } else {
                values.forEach { merged.appendQueryParameter(name, it) }
            }
        }
        return merged.build()
    }
}
