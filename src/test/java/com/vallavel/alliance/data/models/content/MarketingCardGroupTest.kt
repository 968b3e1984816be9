/*
 * Checks how MarketingCardGroup.boxFromJSBack turns a JSGroupProps of tiles into a group of cards,
 * and how the group's accessibilityText is built. The tests run under Robolectric with a plain
 * Application.
 */
package com.vallavel.alliance.data.models.content

import android.app.Application
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.data.jsback.JSGroupProps
import com.vallavel.alliance.data.jsback.Tile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MarketingCardGroupTest {

    @Test
    fun tilesBoxIntoCardsAndTilesWithNothingToShowAreRejected() {
        // Tiles 7 (title and link) and 8 (image only) are kept. Tiles 9 (title only) and 10 (link
        // only) have nothing to show.
        val group = MarketingCardGroup.boxFromJSBack("hero", "Home", JSGroupProps("g1", 1, 2, listOf(
            Tile(id = 7, order = 2, title = "Tickets", url = "https://t"),
            Tile(id = 8, order = 1, image_url = "https://img"),
            Tile(id = 9, title = "No image, no link"),
            Tile(id = 10, url = "https://no-title-no-image"),
        )))!!

        // Cards follow the input list, not the tiles' order values (2 then 1), and the integer ids
        // come out as strings.
        assertEquals(listOf("7", "8"), group.cards.map { it.id })
        assertEquals("https://img", group.cards[1].getImageUrl())
        assertNull(group.cards[0].getImageUrl())

        // When no tile survives, boxFromJSBack returns null rather than an empty group, so callers
        // must handle null.
        assertNull(MarketingCardGroup.boxFromJSBack("hero", "Home", JSGroupProps("g2", tiles = listOf(Tile(id = 1, title = "t")))))
    }

    @Test
    fun readerLabelsLeaveOutMissingHeadersAndTitles() {
        // Only this test starts Fixtures; the boxing test above runs without it.
        Fixtures.start()
        val tickets = Tile(id = 7, title = "Tickets", url = "https://t")
        val group = MarketingCardGroup.boxFromJSBack("hero", "Home", JSGroupProps("g1", tiles = listOf(tickets, Tile(id = 8, image_url = "https://img"))))!!
        // The header is set after boxing. With it set, the text is exactly the header, and the
        // card title "Tickets" is not added.
        group.header = "Shop"
        assertEquals("Shop", group.accessibilityText)

        val single = MarketingCardGroup.boxFromJSBack("hero", "Home", JSGroupProps("g2", tiles = listOf(tickets)))!!
        // With no header the text is still non-null, and the missing header never shows up as the
        // literal "null".
        assertFalse(single.accessibilityText!!.contains("null"))
    }
}
