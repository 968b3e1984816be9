/*
 * Wraps a MenuTreeItem for display and adds mutable submenu and open state. Depth decides grouping
 * and shading; the submenu decides whether a tap toggles the row.
 */
package com.vallavel.alliance.components.menu

import android.graphics.Color
import android.net.Uri
import com.vallavel.alliance.data.models.configuration.MenuTreeItem

/**
 * One row of the drawer menu, built from a MenuTreeItem by MenuUtil.buildMenu. id is the id of the
 * group the row belongs to ("-1" at the top level); rows deeper than the top level are in a group.
 * A row with a submenu opens and closes it instead of following its deep link.
 */
class MenuItem(
    val id: String,
    val menuTreeItem: MenuTreeItem,
    val shouldShowIcon: Boolean,
    val depth: Int
) {
    /**
     * Empty when the row is created; filled by whoever builds the tree.
     */
    var submenu: MutableList<MenuItem> = mutableListOf()
    /**
     * Toggled by AllianceMenuViewModel.handleItemClick and read when the visible rows are built.
     */
    var isSubmenuOpened: Boolean = false

    val displayName: String
        get() = menuTreeItem.displayName

    val iconIdentifier: String
        get() = menuTreeItem.iconIdentifier

    /**
     * Example: "Teams, collapsed" for a closed row named Teams that has a submenu.
     */
    val accessibilityText: String
        get() = if (hasSubmenu()) {
            "${menuTreeItem.displayName}, ${if (isSubmenuOpened) "expanded" else "collapsed"}"
        } else menuTreeItem.displayName

    val isInGroup: Boolean
        get() = depth > 0

    /**
     * Grouped rows get a light shade so they stand apart from the top-level rows.
     */
    val backgroundColor: Int
        get() = if (isInGroup) GROUP_BACKGROUND else Color.TRANSPARENT

    fun hasSubmenu(): Boolean = submenu.isNotEmpty()

    fun deepLinkUri(): Uri = menuTreeItem.deepLinkUri()

    companion object {
        private const val GROUP_BACKGROUND = 0x14000000

        fun fromMenuTreeItem(
            id: String,
            menuTreeItem: MenuTreeItem,
            shouldShowIcons: Boolean,
            depth: Int
        ): MenuItem {
            // The submenu starts empty and closed.
            return MenuItem(id, menuTreeItem, shouldShowIcons, depth)
        }
    }
}
