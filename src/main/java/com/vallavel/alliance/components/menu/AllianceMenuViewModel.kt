/*
 * Holds the menu tree and flattens it into the visible rows. Every change to the tree or to the
 * text colour calls publish, which rebuilds the flat list. init must run first; until then there
 * are no rows.
 */
package com.vallavel.alliance.components.menu

import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallavel.alliance.constants.Components
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.util.MenuUtil

/**
 * The drawer menu of the current persona. liveItems holds the visible rows: every top-level item,
 * followed under each opened item by its submenu. A tap on an item with a submenu opens or closes
 * it; any other tap sends the item's deep link to onClickDeepLink.
 */
class AllianceMenuViewModel : ViewModel() {

    val liveItems = MutableLiveData<List<MenuItem>>()
    val onClickDeepLink = MutableLiveData<Uri>()
    var textColor: Int = Color.BLACK

    private var rootItems: List<MenuItem> = emptyList()

    fun init(menu: Menu): AllianceMenuViewModel {
        // If any top-level item has an icon, every row is built to show icons.
        val showIcons = menu.menuItems.any { it.iconIdentifier.isNotBlank() }
        rootItems = menu.menuItems.map { MenuUtil.buildMenu(it, shouldShowIcons = showIcons) }
        publish()
        return this
    }

    /**
     * Light text on a dark menu background, dark text otherwise; a list_text_color configured on
     * persona_menu wins over both.
     */
    fun setDark(isDark: Boolean) {
        val configured = ComponentProvider.component(Components.Menu.LOOKUP_KEY)
            ?.getColorConfiguration(Components.Menu.Configurations.MENU_TEXT_COLOR)
        textColor = configured ?: if (isDark) Color.WHITE else Color.BLACK
        // Publishing again rebinds the rows with the new colour.
        publish()
    }

    fun handleItemClick(item: MenuItem?) {
        item ?: return
        if (item.hasSubmenu()) {
            // The open state is kept on the MenuItem itself, so it persists until the next tap.
            item.isSubmenuOpened = !item.isSubmenuOpened
            publish()
        } else {
            onClickDeepLink.value = item.deepLinkUri()
        }
    }

    private fun publish() {
        val visible = mutableListOf<MenuItem>()
        // Walks depth first. With A open (holding B and C) followed by D, the rows are A, B, C, D.
        // A closed item hides all of its descendants.
        fun addVisible(items: List<MenuItem>) {
            items.forEach {
                visible.add(it)
                if (it.isSubmenuOpened) addVisible(it.submenu)
            }
        }
        addVisible(rootItems)
        liveItems.value = visible
    }
}
