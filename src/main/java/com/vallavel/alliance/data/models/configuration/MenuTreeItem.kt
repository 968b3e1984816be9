/*
 * Builds a tree of menu entries from MenuItemModel data: box copies one model, skips hidden ones,
 * and recurses into sub_menu_items, marking each child as a submenu item. Each node carries label,
 * icon, badge and link data. Helpers derive a badge flag, a parsed Uri and a label with real line
 * breaks.
 */
package com.vallavel.alliance.data.models.configuration

import android.net.Uri
import com.vallavel.alliance.data.admin.MenuItemModel

class MenuTreeItem() {
    var id: String = "-1"
    var displayName: String = ""
    var deepLink: String = ""
    var iconIdentifier: String = ""
    var badgeCount: Int = 0
    var iconIsLarge: Boolean = false
    var imageIsAnimated: Boolean = false
    var isCheckable: Boolean = false
    var hasSubMenu: Boolean = false
    var isSubMenuItem: Boolean = false
    var subMenuItems: List<MenuTreeItem> = ArrayList()
    var position: Int = 0
    var lookupKey: String? = null

    /**
     * Sets only these five fields; the rest keep their defaults, so hasSubMenu stays false and
     * subMenuItems stays empty.
     */
    constructor(id: String, displayName: String, deepLink: String, iconIdentifier: String, position: Int) : this() {
        this.id = id
        this.displayName = displayName
        this.deepLink = deepLink
        this.iconIdentifier = iconIdentifier
        this.position = position
    }

    /**
     * Only a positive count shows a badge; zero or a negative count gives false.
     */
    fun getShouldBadge(): Boolean {
        return badgeCount > 0
    }

    fun deepLinkUri(): Uri {
        return Uri.parse(deepLink)
    }

    /**
     * Replaces the literal backslash-n sequence with a real line break, so a label stored as
     * Check\nIn displays as "Check" over "In".
     */
    val splitDisplayName: String
        get() = if (displayName.contains("\\n")) {
            displayName.replace("\\n", "\n")
        } else {
            displayName
        }

    val isInboxItem: Boolean
        get() = iconIdentifier == "envelope"

    override fun toString(): String {
        return (
            "MiniMenuItem(id=" + id + ", displayName=" + displayName + ", iconIdentifier=" + iconIdentifier
                + ", position=" + position + ", badgeCount=" + badgeCount + ", shouldBadge=" + getShouldBadge()
                + ", checkable=" + isCheckable + ",iconIsLarge=" + iconIsLarge + ", imageIsAnimated=" + imageIsAnimated
                + ", hasSubMenu=" + hasSubMenu + ", isSubMenuItem=" + isSubMenuItem + ", deepLink=" + deepLink + ")"
            )
    }

    companion object {
        @JvmStatic
        fun box(menuItemModel: MenuItemModel?, isSubmenu: Boolean = false): MenuTreeItem? {
            if (menuItemModel == null) {
                return null
            }
            // short circuit and return in the off chance that the
            // menu item is marked is_hidden
            if (menuItemModel.is_hidden) {
                return null
            }
            val miniMenuItem = MenuTreeItem()
            miniMenuItem.id = menuItemModel.id.toString()
            miniMenuItem.deepLink = menuItemModel.deep_link ?: ""
            miniMenuItem.displayName = menuItemModel.label ?: ""
            miniMenuItem.iconIdentifier = menuItemModel.icon_identifier ?: ""
            miniMenuItem.iconIsLarge = menuItemModel.icon_is_large
            miniMenuItem.position = menuItemModel.position
            // The animated flag comes from the icon name containing "animated"; a null identifier
            // gives false through the == true comparison.
            miniMenuItem.imageIsAnimated = menuItemModel.icon_identifier?.contains("animated") == true
            miniMenuItem.lookupKey = menuItemModel.lookup_key
            miniMenuItem.isSubMenuItem = isSubmenu
            // convert these menu items to our representations
            val subMenuItems = ArrayList<MenuTreeItem>()
            val subMenuModels = menuItemModel.sub_menu_items
            if (subMenuModels != null) {
                for (subMenuModel in subMenuModels) {
                    // Children are boxed recursively with isSubmenu set to true, so deeper levels
                    // are also marked as submenu items, and null or hidden children are skipped.
                    val subMenuItem = box(subMenuModel, true)
                    if (subMenuItem != null) {
                        subMenuItems.add(subMenuItem)
                    }
                }
            }
            miniMenuItem.subMenuItems = subMenuItems
            // Counts only visible children: if every child is hidden, the list is empty and this
            // is false.
            miniMenuItem.hasSubMenu = subMenuItems.isNotEmpty()
            return miniMenuItem
        }
    }
}
