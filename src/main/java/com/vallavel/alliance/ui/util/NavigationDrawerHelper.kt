package com.vallavel.alliance.ui.util

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MenuItem.OnMenuItemClickListener
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.core.view.iterator
import androidx.drawerlayout.widget.DrawerLayout

import com.vallavel.alliance.core.databinding.ActivitySinglepaneDrawerBinding
import com.vallavel.alliance.core.databinding.VwNavigationComponentBinding
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.tab.MenuTabInfo
import com.vallavel.alliance.sys.util.GeneralUtils
import com.vallavel.alliance.sys.util.MenuUtil
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.net.URISyntaxException

import kotlin.math.min

import timber.log.Timber

object NavigationDrawerHelper {

    // Base id for bottom menu items whose string id is not an Int
    private const val DISPLAY_MENU_ID_BASE = 45000

    fun setupBottomNav(
        binding: ActivitySinglepaneDrawerBinding?,
        menu: com.vallavel.alliance.data.models.configuration.Menu,
        currentUri: Uri? = null,  // menu specific properties
        menuTabInfo: MenuTabInfo? = null, // menu specific properties
        moreButtonListener: OnMenuItemClickListener
    ) {

        binding?.mainBottomNav?.let { bnv ->
            val backgroundColor = ColorProvider.getColor("style_config.bottom_tab_nav_background_color")
            // One slot is kept for the "More" item: with maxItemCount 5 and 7 configured items,
            // items 0 to 3 are shown and "More" becomes the fifth.
            val menuItems =
                menu.menuItems.subList(0, min(bnv.maxItemCount - 1, menu.menuItems.size))

            // Only redraw menu items if the menu items that should be before the
            // "MORE" menu item have changed (based on ID)
            val currentMenuItems = binding.mainBottomNav.menu

            // Only the item ids are compared, so a change to a name, icon or link alone does not
            // rebuild the menu.
            if (shouldRedrawBottomNav(currentMenuItems, menuItems)) {
                bnv.menu.clear()
                // This writes isCheckable onto the MenuTreeItem objects themselves.
                // addBottomMenuItem and the pass after "More" read that flag back.
                menuItems.forEach { menuItem -> menuItem.isCheckable = isCheckable(menuItem) }

                menuItems.forEachIndexed { index, menuItem ->
                    val shouldBeChecked =
                        shouldCheckMenuItem(currentUri, menuItem.deepLinkUri(), menuTabInfo)

                    // Ids that parse as Int are used as-is. Any other id becomes
                    // DISPLAY_MENU_ID_BASE + index, so index 2 gives 45002.
                    var bottomMenuItemId = DISPLAY_MENU_ID_BASE
                    menuItem.id.toIntOrNull()?.let {
                        bottomMenuItemId = it
                    } ?: run {
                        //creates a unique menu item id if the string id is not an Int
                        bottomMenuItemId += index
                    }

                    addBottomMenuItem(
                        bnv,
                        bottomMenuItemId,
                        index,
                        menuItem.displayName,
                        menuItem.iconIdentifier,
                        menuItem.isCheckable,
                        shouldBeChecked,
                        menuItem.deepLink
                    ) {
                        // Returning true consumes the click, so the view does not select this item
                        // itself. The check set by the tap is also cleared before the link opens.
                        if (it.isCheckable) {
                            it.isChecked = false
                        }
                        PackageUtils.safeLaunchUrl(bnv.context, menuItem.deepLink)
                        true
                    }
                }

                // The id DISPLAY_MENU_ID_BASE + menuItems.size lies just past every base + index
                // id (index < size). The position puts "More" last.
                addBottomMenuItem(
                    bnv,
                    DISPLAY_MENU_ID_BASE + menuItems.size,
                    menuItems.size,
                    ResourceProvider.getString("bottom_tab_nav_more_label_android"),
                    "more_menu",
                    true,
                    false,
                    null,
                    moreButtonListener
                )

                // set menu items checkable property after adding "More" button
                bnv.menu.let {
                    for (i in 0 until it.size()) {
                        it.getItem(i).apply {
                            // The last item is "More" and keeps checkable = true, so
                            // updateBottomNav's fallback can mark it active. Every other item
                            // takes the flag computed for its MenuTreeItem.
                            if (i < it.size() - 1) {
                                this.isCheckable = menuItems.getOrNull(i)?.isCheckable ?: false
                            }
                        }
                    }
                }
            } else {
                Timber.v("Skipping menu redraw - menu items before MORE are identical")
            }

            // Background, visibility and tint are applied on every call, including when the redraw
            // was skipped.
            bnv.setBackgroundColor(backgroundColor)
            bnv.visibility = View.VISIBLE
            bnv.itemIconTintList = getColorStateList()
            bnv.itemTextColor = getColorStateList()
        }
    }

    private fun addBottomMenuItem(
        bottomNavigationView: BottomNavigationView?,
        id: Int,
        position: Int,
        display: String?,
        iconIdentifier: String?,
        checkable: Boolean = true,
        checked: Boolean = false,
        link: String? = null,
        onClickListener: OnMenuItemClickListener
    ) {
        val icon = ResourceProvider.getDrawable(iconIdentifier ?: "")
        var item: MenuItem? = null

        bottomNavigationView?.menu?.add(Menu.NONE, id, position, display)?.apply {
            this.icon = icon
            setOnMenuItemClickListener(onClickListener)

            isChecked = checked

            isCheckable = checkable

            item = this
        }

        link?.let { it ->
            try {
                // updateBottomNav later reads this intent's data and extras to pick the active
                // item. An item whose link fails here gets no intent.
                val intent = Intent(Intent.ACTION_VIEW, it.toUri())
                intent.putExtras(GeneralUtils.generateArgsFromIntent(intent))
                item?.apply {
                    this.intent = intent
                }
            } catch (e: URISyntaxException) {
                Timber.v("Unable to set uri to bottom nav menu item")
            } catch (e: NullPointerException) {
                Timber.v("Unable to set uri to bottom nav menu item due to null uri")
            }
        }
    }

    /**
     * Checks if the IDs of the menu items before the "MORE" menu item differ from the IDs of the new menu items.
     * A menu with at most one item always needs to be redrawn.
     */
    private fun shouldRedrawBottomNav(oldMenu: Menu, newMenu: List<MenuTreeItem>): Boolean {
        if (oldMenu.size() > 1) {
            // The old menu's last item is "More" and is left out of the comparison.
            val oldItemIds = (0 until oldMenu.size() - 1).map { oldMenu.getItem(it) }.map { it.itemId }
            // The new ids are compared in order. A new list shorter than the old one makes the
            // lists unequal. A non-Int id counts as DISPLAY_MENU_ID_BASE + its index, as at setup.
            val newItemIds = newMenu
                .mapIndexed { index, it -> it.id.toIntOrNull() ?: (DISPLAY_MENU_ID_BASE + index) }
            return oldItemIds != newItemIds
        }
        return true
    }

    fun setupNavigationDrawerForRightNav(
        toolbar: Toolbar?,
        navigationComponentBinding: VwNavigationComponentBinding?
    ) {
        navigationComponentBinding?.let {
            if (it.rightAligned == true) {
                // The toolbar icon is only removed when the pane's gravity was actually moved to
                // the right.
                val params = it.navDrawerPane.layoutParams as? DrawerLayout.LayoutParams
                if (params != null) {
                    params.gravity = Gravity.RIGHT
                    toolbar?.navigationIcon = null
                }
            }
        }
    }

    /**
     * Updates the active state of the bottom navigation items based on the given parameters.
     * The parameters are used to determine which menu item should be active, if any.
     *
     * @param bottomNavigationView the BottomNavigationView whose menu items are to be updated
     * @param extras a Bundle containing information about the current component
     * @param currentComponentKey the key of the current component
     * @param currentComponentGuid the GUID of the current component group, if applicable
     */
    fun updateBottomNav(
        bottomNavigationView: BottomNavigationView,
        extras: Bundle?,
        currentComponentKey: String? = null,
        currentComponentGuid: String? = null
    ) {
        // With null extras the checked state of every item is left as it was.
        if (extras != null) {
            val currentUri = try {
                extras.getString("route_url")?.let { Uri.parse(it) }
            } catch (e: URISyntaxException) {
                null
            }

            val treeInfo = MenuUtil.getMenuInfoFromString(extras.getString("menu_tab_info"))
            val currentComponentLookupUri = getComponentKeyForLookup(currentUri, extras)

            // One shared empty Bundle stands in for items that have no intent extras.
            val emptyExtras = bundleOf()

            // The first item that meets a condition is checked and the method returns. If no item
            // matches, nothing changes.
            for (menuItem in bottomNavigationView.menu) {
                val uri = menuItem.intent?.data
                val args = menuItem.intent?.extras ?: emptyExtras

                val menuComponentLookupUri = getComponentKeyForLookup(uri, args)
                val menuComponentGuid = uri?.getQueryParameter("group_uuid")

                // Logic for active state of a menu item, the conditions are ordered from highest priority to lowest
                if (treeInfo != null && hasMenuTabInfoAndIsSameParent(menuItem, treeInfo, currentComponentKey, currentComponentGuid)) {
                    // menu item that is the parent for the menu tab info
                    menuItem.isChecked = true
                    return
                } else if (uri != null && uri.toString() == currentUri.toString()) {
                    // menu item that matches the uri exactly
                    menuItem.isChecked = true
                    return
                } else if (currentComponentLookupUri == menuComponentLookupUri) {
                    if(menuComponentGuid == null) {
                        // menu item that matches the component lookup uri, only if the group_uuid is not set
                        menuItem.isChecked = true
                        return
                    } else if (menuComponentGuid == currentComponentGuid) {
                        // menu item that matches the component lookup uri and group_uuid
                        menuItem.isChecked = true
                        return
                    }
                } else if (menuItem == bottomNavigationView.menu.get(bottomNavigationView.menu.size() - 1)) {
                    // default case to activate the "MORE" menu item
                    menuItem.isChecked = true
                    return
                }
            }
        }
    }

    /**
     * This returns false when parentLookupKey is null or anything throws. The item's URI host is
     * compared with currentComponentKey, and its group_uuid with currentComponentGuid.
     */
    private fun hasMenuTabInfoAndIsSameParent(
        menuItem: MenuItem,
        tabNavigationInfo: MenuTabInfo,
        currentComponentKey: String?,
        currentComponentGuid: String?
    ): Boolean {
        try {
            val parentMenuUri = menuItem.intent?.data
            val parentComponentLookupUri = parentMenuUri?.host
            val parentComponentGuid = parentMenuUri?.getQueryParameter("group_uuid")
            if (tabNavigationInfo.parentLookupKey != null) {
                return parentComponentLookupUri == currentComponentKey &&
                        parentComponentGuid == currentComponentGuid
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }

    /**
     * Retrieves a unique lookup key for an Intent based on its URI and extras.
     *
     * The lookup key is used to differentiate between different screen-to-screen navigation intents.
     * For "open_alliance_webview" URIs, it utilizes the combined component lookup key from the extras.
     * For "open_webview" URIs, it utilizes the "link" extra as the lookup key.
     * For "advanced_webview" URIs, it utilizes the combined component lookup key from the extras.
     * For "judo_repeatable_screen" URIs, it combines "judo_repeatable_screen" with the group uuid from the extras.
     * For all other URIs, it simply utilizes the host as the lookup key.
     *
     * @param uri The URI of the intent.
     * @param extras The extras of the intent, potentially containing additional data for the lookup key.
     * @return The lookup key as a string, or null if the URI is null.
     */
    private fun getComponentKeyForLookup(uri: Uri?, extras: Bundle): String? {
        if (uri == null) {
            return null
        } else if (uri.host == "open_alliance_webview") {
            return getCombinedComponentLookupKey(extras)
        } else if (uri.host == "open_webview") {
            return extras.getString("link")
        } else if(uri.host == "advanced_webview") {
            return getCombinedComponentLookupKey(extras)
        } else if (uri.host == "judo_repeatable_screen") {
            val lookupKey = "judo_repeatable_screen"
            // The fixed key replaces any lookup key in the extras; group_uuid is still appended.
            return getCombinedComponentLookupKey(extras, lookupKey)
        } else {
            return uri.host
        }
    }

    /**
     * Key precedence is the override, then component_uri_lookup_key, then component_lookup_key.
     * Key "news" with group_uuid "abc" gives "news-abc". No key with group_uuid "abc" gives
     * "null-abc", because String?.plus writes null as text.
     */
    fun getCombinedComponentLookupKey(extras: Bundle, overrideComponentKey: String? = null): String? {
        var combinedComponentKey = overrideComponentKey
        if (combinedComponentKey == null) {
            combinedComponentKey = extras.getString("component_uri_lookup_key")
            if (combinedComponentKey == null) {
                combinedComponentKey = extras.getString("component_lookup_key")
            }
        }
        val groupUuid = extras.getString("group_uuid")
        if (groupUuid != null) {
            combinedComponentKey += "-$groupUuid"
        }
        return combinedComponentKey
    }

    private fun getColorStateList(): ColorStateList {
        // The first matching state wins, so a pressed but unchecked item still gets the active
        // color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ColorProvider.getColor("style_config.bottom_tab_nav_active_foreground_color"),
            ColorProvider.getColor("style_config.bottom_tab_nav_active_foreground_color"),
            ColorProvider.getColor("style_config.bottom_tab_nav_inactive_foreground_color"),
            ColorProvider.getColor("style_config.bottom_tab_nav_inactive_foreground_color")
        )

        return ColorStateList(states, colors)
    }

    /**
     * Determines if a menu item should be checked based on the current URL and the menu item's URL
     *
     * @param uri The current URL.
     * @param menuUri The URL of the menu item.
     * @param menuTabInfo An optional MenuTabInfo object whose parentLookupKey is compared with the current URL's host.
     * @return `true` if the menu item should be checked, `false` otherwise.
     *
     * The conditions for checking a menu item are:
     * - If the current URL's host matches the MenuTabInfo's parentLookupKey, the current URL must have a 'component_lookup_key'
     *   equal to the 'component_lookup_key' of the menu item's URL.
     * - Otherwise the current URL's host must match the menu item's URL host.
     * - If that host is 'open_alliance_webview' or 'advanced_webview', the current URL must also have a
     *   'component_lookup_key' equal to the 'component_lookup_key' of the menu item's URL.
     */
    fun shouldCheckMenuItem(uri: Uri?, menuUri: Uri, menuTabInfo: MenuTabInfo?): Boolean {
        return when {
            uri == null -> false
            // This rule runs before the host comparison, even when both hosts are equal. Without a
            // component_lookup_key on the current URL the result is false.
            uri.host == menuTabInfo?.parentLookupKey -> {
                // rule 1
                val currentUrlLookupKey = uri.getQueryParameter("component_lookup_key")
                return if(currentUrlLookupKey != null) {
                    val menuItemUrlLookupKey = menuUri.getQueryParameter("component_lookup_key")
                    currentUrlLookupKey == menuItemUrlLookupKey
                } else {
                    false
                }
            }
            uri.host == menuUri.host -> {
                // rule 2
                if(uri.host.equals("open_alliance_webview") || uri.host.equals("advanced_webview")){
                    val currentUrlLookupKey = uri.getQueryParameter("component_lookup_key")
                    return if(currentUrlLookupKey != null) {
                        val menuItemUrlLookupKey = menuUri.getQueryParameter("component_lookup_key")
                        currentUrlLookupKey == menuItemUrlLookupKey
                    } else {
                        false
                    }
                }
                return true
            }
            else -> false
        }
    }

    /**
     * An item is checkable only when no provider handles its host and the route would not show a
     * back button. If the deep link cannot be parsed, the item counts as checkable.
     */
    private fun isCheckable(menuItem: MenuTreeItem): Boolean {
        try {
            val uri = menuItem.deepLinkUri()
            val component = uri.host ?: ""
            val args = bundleOf()
            // For a repeated query parameter, getQueryParameter returns the first value only.
            uri.queryParameterNames.forEach { param ->
                args.putString(param, uri.getQueryParameter(param))
            }
            val launchDeepLink = ProviderManager.canProviderHandleDeepLink(component).not()

            return launchDeepLink && !RoutingProvider.getInstance().shouldActivityHaveBackButton(uri, component, args)
        } catch (e: URISyntaxException) {
            return true
        }
    }

}
