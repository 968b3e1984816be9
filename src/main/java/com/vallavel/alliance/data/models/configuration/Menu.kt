/*
 * Converts a MenuModel into a Menu whose top-level items are boxed by MenuTreeItem.box; null or
 * hidden items are dropped through mapNotNull.
 */
package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.admin.MenuModel

class Menu {
    var id: String = ""
    var menuItems: List<MenuTreeItem> = ArrayList()

    companion object {
        @JvmStatic
        fun box(pItem: MenuModel?): Menu? {
            if (pItem == null) {
                return null
            }
            return Menu().apply {
                id = pItem.id.toString()
                menuItems = pItem.menu_items?.mapNotNull { MenuTreeItem.box(it) } ?: ArrayList()
            }
        }
    }
}
