/*
 * Builds the bottom navigation bar with NavigationDrawerHelper from a six-item menu. It checks the
 * item ids and titles, the reuse of items on a repeated setup, and which item is checked for a
 * given route. The persona's menu keys page1 to page6 are added so that updateBottomNav can match
 * routes to items, and Fresco is initialised at most once per process.
 */
package com.vallavel.alliance.ui

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.facebook.drawee.backends.pipeline.Fresco
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.core.databinding.ActivitySinglepaneDrawerBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.ui.util.NavigationDrawerHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationDrawerHelperTest {

    @Test
    fun theBottomNavShowsTheFirstItemsAndMoreAndMarksTheCurrentScreen() {
        TestConfig.start()
        // Skipped when another test in the same process has already initialised Fresco.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        // the persona's menu screens are top level, so their items can be marked
        TestConfig.load(emptyList())
        AppPersonaProvider.currentPersona.menuComponentLookupKeys.addAll((1..6).map { "page$it" })
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val binding = ActivitySinglepaneDrawerBinding.inflate(LayoutInflater.from(context))
        val menu = Menu().apply {
            // Item 2 has the non-numeric id news, while the others use their number as their id;
            // every item links to its own page.
            menuItems = (1..6).map { MenuTreeItem(if (it == 2) "news" else "$it", "Item $it", "alliance-new-sandbox://page$it", "", it) }
        }

        // a bar drawn with fewer items takes the ones added after them
        NavigationDrawerHelper.setupBottomNav(binding, Menu().apply { menuItems = menu.menuItems.take(2) }, moreButtonListener = { true })
        // Rebuilding with all six items shows four of them plus More.
        NavigationDrawerHelper.setupBottomNav(binding, menu, moreButtonListener = { true })
        val items = binding.mainBottomNav.menu
        // numeric ids are kept, others take 45000 + their index; "More" comes last
        assertEquals(listOf(1, 45001, 3, 4, 45004), (0 until items.size()).map { items.getItem(it).itemId })
        // Titles follow the menu order for the first four slots, and the fifth slot is More.
        assertEquals(listOf("Item 1", "Item 2", "Item 3", "Item 4"), (0 until 4).map { items.getItem(it).title.toString() })

        // the same items again leave the menu as it is
        val first = items.getItem(0)
        NavigationDrawerHelper.setupBottomNav(binding, menu, moreButtonListener = { true })
        assertSame(first, binding.mainBottomNav.menu.getItem(0))

        // page3 is the third item's link, so the item at index 2 is checked.
        NavigationDrawerHelper.updateBottomNav(binding.mainBottomNav, bundleOf("route_url" to "alliance-new-sandbox://page3"))
        assertTrue(items.getItem(2).isChecked)
        // a screen that is not in the bar marks "More"
        NavigationDrawerHelper.updateBottomNav(binding.mainBottomNav, bundleOf("route_url" to "alliance-new-sandbox://elsewhere"))
        assertTrue(items.getItem(4).isChecked)
    }
}
