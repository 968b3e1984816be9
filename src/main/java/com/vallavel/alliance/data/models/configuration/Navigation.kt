/*
 * Converts a NavigationModel into a Navigation holding its type and top-level menu items. A
 * missing type becomes an empty string, and missing items become an empty list. Hidden items are
 * filtered out by MenuTreeItem.box.
 */
package com.vallavel.alliance.data.models.configuration

import com.vallavel.alliance.data.admin.NavigationModel

class Navigation {
    var id: String? = null
    var navigationType: String = ""
    var menu: List<MenuTreeItem> = ArrayList()

    companion object {
        @JvmStatic
        fun box(navigationModel: NavigationModel?): Navigation? {
            if (navigationModel == null) {
                return null
            }
            return Navigation().apply {
                navigationType = navigationModel.type ?: ""
                menu = navigationModel.menu_items?.mapNotNull { MenuTreeItem.box(it) } ?: ArrayList()
            }
        }
    }
}
