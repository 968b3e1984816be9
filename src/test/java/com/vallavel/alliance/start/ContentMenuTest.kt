package com.vallavel.alliance.start

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Through the start, a tap on each content row of the drawer menu opens its screen, which lists
 * what the content stand-in holds for the persona's team (bos) and league (nfl). The screen is
 * tall enough for every row of each list to show.
 */
@Config(qualifiers = "w400dp-h2000dp")
class ContentMenuTest : StartHarness() {

    private fun tap(screen: ComponentDrawerActivity, label: String): ComponentDrawerActivity {
        val menu = screen.findViewById<RecyclerView>(R.id.menu_recycler_view)
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.menu_item_label).text == label }
        row.findViewById<View>(R.id.menu_item_wrapper).performClick()
        return follow(ComponentDrawerActivity::class.java)
    }

    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> texts(view)
    }

    /** The texts each row of the opened screen's list shows, once it shows [count] rows. */
    private fun rows(screen: ComponentDrawerActivity, count: Int): List<List<String>> = runUntil {
        screen.findViewById<RecyclerView>(R.id.alliance_listview)?.takeIf { it.childCount >= count }
            ?.let { list -> (0 until list.childCount).map { shown(list.getChildAt(it)) } }
    }

    @Test
    fun eachContentScreenOfTheMenuShowsTheServersContent() {
        var screen = startToHome()

        screen = tap(screen, "Videos")
        assertEquals(listOf(listOf("Week 2 highlights"), listOf("Week 1 highlights")), rows(screen, 2))

        screen = tap(screen, "Photos")
        assertEquals(listOf(listOf("Home opener")), rows(screen, 1))

        screen = tap(screen, "Roster")
        assertEquals(listOf(listOf("Jordan Baker"), listOf("Sam Carter"), listOf("Alex Reed")), rows(screen, 4).drop(1))

        // Opponent, date, result and score of the played games (gm4's state follows the clock).
        screen = tap(screen, "Schedule")
        val games = rows(screen, 3)
        assertEquals(listOf("FINAL", "New York", "Sun, Sep 7", "W", "24 - 17"), games[0])
        assertEquals(listOf("FINAL", "Miami", "Sun, Sep 14", "W", "20 - 27"), games[1])
        assertEquals(listOf("Buffalo", "Sun, Sep 21"), games[2].subList(1, 3))

        screen = tap(screen, "Scores")
        assertEquals(
            listOf(listOf("Boston", "24", "New York", "17"), listOf("Miami", "13", "Buffalo", "10"),
                listOf("Miami", "20", "Boston", "27"), listOf("Boston", "-", "Buffalo", "-")),
            rows(screen, 4).map { it.takeLast(4) })
    }
}
