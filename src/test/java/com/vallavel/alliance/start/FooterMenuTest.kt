/*
 * Edits the menu layout to footer in a copy of the components config, starts to home and checks
 * the last bottom-bar item.
 */
package com.vallavel.alliance.start

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vallavel.alliance.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** Through the start, with the menu as a footer, the bottom bar's last item is "More" with its icon. */
class FooterMenuTest : StartHarness() {
    @Test
    fun theBottomBarShowsMoreWithItsIcon() {
        // replace turns every quoted drawer in the copied file into footer, not just the first
        // one.
        val config = edited("stubs/admin-config", "releases/1/en/app_components.json" to { it.replace("\"drawer\"", "\"footer\"") })
        val items = startToHome(config).findViewById<BottomNavigationView>(R.id.main_bottom_nav).menu
        val more = items.getItem(items.size() - 1)
        // Prints the bar's titles in order to the test output.
        println("bottom bar: ${(0 until items.size()).map { items.getItem(it).title }}")
        assertEquals("More", more.title)
        assertNotNull(more.icon)
    }
}
