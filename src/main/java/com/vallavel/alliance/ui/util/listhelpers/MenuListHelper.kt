/*
 * Maps a menu item's icon flags to an Android View visibility: invisible with its space kept
 * inside a group, visible outside one, otherwise gone.
 */
package com.vallavel.alliance.ui.util.listhelpers

import android.view.View
import com.vallavel.alliance.components.menu.MenuItem

object MenuListHelper {
    @JvmStatic
    fun iconVisibilityState(menuItem: MenuItem): Int {
        return if (menuItem.shouldShowIcon && menuItem.isInGroup) {
            View.INVISIBLE
        } else if (menuItem.shouldShowIcon && !menuItem.isInGroup) {
            View.VISIBLE
        } else View.GONE
    }
}
