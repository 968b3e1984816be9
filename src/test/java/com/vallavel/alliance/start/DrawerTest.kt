/*
 * Adds an account center component with one top bar link to the inbox and moves the home persona's
 * marketing cards to first_team, then starts and taps the toolbar's menu button. The drawer
 * animates as frames are drawn, so each retry draws the decor view into a canvas before it checks
 * that the drawer is open and the account menu has four rows. The adapter's current list then
 * gives the order: the link first, then the cards mc1, mc2 and mc4.
 */
package com.vallavel.alliance.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.accountcenter.adapters.MiniMenuRecyclerAdapter
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.content.MarketingCard
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Through the start, with an account center holding a link to the inbox and First Team's menu
 * cards, the toolbar's menu button opens the drawer, which shows the link and the cards (the
 * screen is tall enough for all of them) and its texts apart.
 */
@Config(qualifiers = "w400dp-h2000dp")
class DrawerTest : StartHarness() {
    @Test
    fun theMenuButtonOpensTheDrawerWithTheAccountCentersMenuAndCards() {
        // The single top bar link, at position 0, which the menu shows first.
        val link = """{"id": 900, "lookup_key": "inbox", "label": "Inbox", "deep_link": "alliance-new-sandbox://inbox", "position": 0}"""
        val config = edited("stubs/admin-config", "releases/1/en/app_components.json" to {
            it.replaceFirst("[", """[{"id": 90, "lookup_key": "account_center_config", "navigations": [{"type": "top_bar_links", "menu_items": [$link]}], "configurations": []},""")
        })
        // Cards keyed to the home persona are rekeyed to first_team, the persona the start
        // reaches.
        val content = edited("stubs/content", "MarketingCardGroup.json" to { it.replace("\"personaLookupKey\": \"home\"", "\"personaLookupKey\": \"first_team\"") })
        val home = startToHome(config, content)

        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        // The drawer slides in as the screen draws.
        val screen = home.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        val list = home.findViewById<RecyclerView>(R.id.account_center_menu)
        val pane = home.findViewById<View>(R.id.navigation_component)
        // Both conditions must hold at once: four rows and an open drawer, whose DrawerLayout is
        // the pane's parent.
        runUntil { screen.draw(canvas); list.takeIf { it.childCount == 4 && (pane.parent as DrawerLayout).isDrawerOpen(pane) } }
        assertTextsApart(pane)
        // Rows 1 to 3, the cards, must have a height, so they are laid out and not collapsed.
        assertTrue((1 until 4).all { list.getChildAt(it).height > 0 })
        val shown = (list.adapter as MiniMenuRecyclerAdapter).currentList
        // Each item shows as a menu item's display name or a card's id, and an item of any other
        // type fails the cast.
        assertEquals(listOf("Inbox", "mc1", "mc2", "mc4"), shown.map { (it as? MenuTreeItem)?.displayName ?: (it as MarketingCard).id })
        // The first row shows only the link's label.
        assertEquals(listOf("Inbox"), texts(list.getChildAt(0)))
    }
}
