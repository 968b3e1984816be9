/*
 * Extends the admin configuration on disk with coaches, cheerleaders and tabbed media menu items,
 * starts to home, and then walks the drawer menu. Each tap sends a down and an up touch at the
 * centre of a row's label, and follow returns the screen that opens, which serves as the screen
 * for the next tap. Each check reads the visible texts of the opened list's rows through shown and
 * rows, waiting until enough rows are laid out. The last step fills Rover's notification store
 * before the inbox opens, so the inbox has messages to list.
 */
package com.vallavel.alliance.start

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.inbox.InboxActivity
import com.vallavel.alliance.core.R
import io.rover.sdk.core.Rover
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Date

/**
 * Through the start, a tap on each content row of the drawer menu (where a finger lands, on its
 * label) opens its screen, which lists what the content stand-in holds for the persona's team (bos)
 * and league (nfl); the configuration adds coaches and cheerleaders screens and a screen with Videos
 * and Photos tabs to the menu, and Rover holds two inbox messages. The screen is tall enough for
 * every row of each list to show.
 */
@Config(qualifiers = "w400dp-h2000dp")
class ContentMenuTest : StartHarness() {

    /**
     * Looks only among the rows the menu RecyclerView currently has as children, so the label must
     * be bound on screen; first throws if no row matches.
     */
    private fun <T : Activity> tap(screen: ComponentDrawerActivity, label: String, opens: Class<T>): T {
        val menu = screen.findViewById<RecyclerView>(R.id.menu_recycler_view)
        val text = (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.menu_item_label) }.first { it.text == label }
        // Window positions of the label and of the row that receives the touch, the label's
        // grandparent.
        val (at, row) = IntArray(2) to IntArray(2)
        text.getLocationInWindow(at)
        (text.parent.parent as View).getLocationInWindow(row)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Coordinates are relative to the row: label position minus row position plus half the
            // label's size. For a label at x 120 and 80 wide in a row at x 20, x is 120 - 20 + 40
            // = 140.
            val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] - row[0] + text.width / 2f, at[1] - row[1] + text.height / 2f, 0)
            (text.parent.parent as View).dispatchTouchEvent(event)
        }
        return follow(opens)
    }

    private fun tap(screen: ComponentDrawerActivity, label: String) = tap(screen, label, ComponentDrawerActivity::class.java)

    /**
     * A view that is not visible hides its whole subtree, so texts of hidden parts of a row never
     * enter the comparison.
     */
    private fun shown(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> texts(view)
    }

    /** The texts each row of the opened screen's list shows, once it shows [count] rows. */
    private fun rows(screen: Activity, count: Int, list: Int = R.id.alliance_listview): List<List<String>> = runUntil {
        // Yields null until the list exists with at least [count] children, then maps each child
        // to its shown texts, so a partly filled list is retried.
        screen.findViewById<RecyclerView>(list)?.takeIf { it.childCount >= count }
            ?.let { list -> (0 until list.childCount).map { shown(list.getChildAt(it)) } }
    }

    @Test
    fun eachContentScreenOfTheMenuShowsTheServersContent() {
        // add edits the files under this copy in place, before startToHome reads them.
        val data = edited("stubs/admin-config")
        val persona = File(data, "releases/1/en/personas/first_team")
        // Appends the component before the closing bracket of persona_components.json and puts the
        // menu item first in menu_items, with id + 100 and position 6; for id 30 the item's id is
        // 130. navigations is raw JSON placed inside the array.
        fun add(id: Int, key: String, label: String, navigations: String = "") {
            // trimEnd and removeSuffix need the file to end with its closing bracket, so the
            // appended text and the new bracket close the array again.
            File(persona, "persona_components.json").apply { writeText(readText().trimEnd().removeSuffix("]") +
                ",{\"id\": $id, \"lookup_key\": \"$key\", \"tracking_name\": \"$label\", \"navigations\": [$navigations], \"configurations\": []}]") }
            File(persona, "persona_menu.json").apply { writeText(readText().replaceFirst("\"menu_items\": [", "\"menu_items\": [{\"id\": ${id + 100}, " +
                "\"lookup_key\": \"$key\", \"operating_system_id\": 2, \"label\": \"$label\", \"deep_link\": \"alliance-new-sandbox://$key\", " +
                "\"icon_identifier\": null, \"icon_is_large\": false, \"position\": 6, \"is_hidden\": false, \"sub_menu_items\": [], \"rules\": [], \"schedules\": []},")) }
        }
        add(30, "coach_listing", "Coaches")
        add(31, "cheerleader_listing", "Cheerleaders")
        // The tab items share id 0 and differ only in lookup key, label and link.
        fun tab(key: String, label: String) = "{\"id\": 0, \"lookup_key\": \"$key\", \"label\": \"$label\", \"deep_link\": \"alliance-new-sandbox://$key\"}"
        // Media's navigation is of type tabs with Videos before Photos, so its screen shows the
        // video rows.
        add(32, "media_hub", "Media", "{\"type\": \"tabs\", \"menu_items\": [${tab("video_listing", "Videos")}, ${tab("gallery_listing", "Photos")}]}")
        var screen = startToHome(data)

        screen = tap(screen, "Videos")
        assertEquals(listOf(listOf("Week 2 highlights"), listOf("Week 1 highlights")), rows(screen, 2))

        screen = tap(screen, "Photos")
        assertEquals(listOf(listOf("Home opener")), rows(screen, 1))

        // A screen with tabs (Videos, Photos) shows the first tab's rows below the tabs.
        screen = tap(screen, "Media")
        assertEquals(listOf(listOf("Week 2 highlights"), listOf("Week 1 highlights")), rows(screen, 2))
        assertTextsApart(screen.window.decorView)

        // The sort bar's buttons say the sort (last name, ascending) and re-sort on a tap.
        screen = tap(screen, "Roster")
        // The first row is the sort bar, with the up arrow on Name for ascending. Then come the
        // players, sorted by last name: Baker, Carter, Reed.
        assertEquals(listOf(listOf("Name  \u25B2", "#", "Pos"), listOf("Jordan Baker"), listOf("Sam Carter"), listOf("Alex Reed")), rows(screen, 4))
        screen.findViewById<View>(R.id.roster_sort_number).performClick()
        // Waits until the sort bar's second text is no longer a plain "#", showing the number
        // button now leads the sort, then drops that bar and compares each row's first text.
        assertEquals(listOf("Sam Carter", "Jordan Baker", "Alex Reed"), runUntil { rows(screen, 4).takeIf { it[0][1] != "#" } }.drop(1).map { it[0] })

        screen = tap(screen, "Coaches")
        assertEquals(listOf(listOf("Pat Morgan", "Head Coach"), listOf("Dana Wells", "Offensive Coordinator")), rows(screen, 2))

        screen = tap(screen, "Cheerleaders")
        assertEquals(listOf(listOf("Kim Lane"), listOf("Ria Moss")), rows(screen, 2))

        // Opponent, date, result and score of the played games (gm4's state follows the clock).
        screen = tap(screen, "Schedule")
        // Only three rows are awaited. The third game's state depends on the clock, so only its
        // opponent and date, texts 1 and 2, are compared.
        val games = rows(screen, 3)
        assertEquals(listOf("FINAL", "New York", "Sun, Sep 7", "W", "24 - 17"), games[0])
        assertEquals(listOf("FINAL", "Miami", "Sun, Sep 14", "W", "20 - 27"), games[1])
        assertEquals(listOf("Buffalo", "Sun, Sep 21"), games[2].subList(1, 3))

        screen = tap(screen, "Scores")
        // takeLast(4) keeps each row's two teams and scores and leaves out the texts before them.
        assertEquals(
            listOf(listOf("Boston", "24", "New York", "17"), listOf("Miami", "13", "Buffalo", "10"),
                listOf("Miami", "20", "Boston", "27"), listOf("Boston", "-", "Buffalo", "-")),
            rows(screen, 4).map { it.takeLast(4) })

        // The combined inbox shows each message's title; a tap opens the message's link.
        Rover.shared.resolveSingletonOrFail(NotificationStoreInterface::class.java).mergeRetrievedNotifications(listOf(
            Notification("n1", "Gates open", "Come early", Date(), isRead = false, deepLink = "alliance-new-sandbox://team_schedule"),
            Notification("n2", "Kickoff", "At 1 pm", Date(), isRead = true, deepLink = "alliance-new-sandbox://roster")))
        // The inbox opens its own activity rather than a drawer screen, hence the three-argument
        // tap.
        val inbox = tap(screen, "Inbox", InboxActivity::class.java)
        // The titles are sorted because the inbox's row order is not what is checked.
        assertEquals(listOf("Gates open", "Kickoff"), rows(inbox, 2, R.id.notification_center).map { it[0] }.sorted())
        assertTextsApart(inbox.window.decorView)
        val list = inbox.findViewById<RecyclerView>(R.id.notification_center)
        // The Kickoff row is found by its first shown text, not by position.
        val kickoff = (0 until list.childCount).map { list.getChildAt(it) }.first { shown(it)[0] == "Kickoff" }
        kickoff.performClick()
        // The tap starts an intent for the message's link; runUntil waits for it, and its data
        // string must be the roster link.
        assertEquals("alliance-new-sandbox://roster", runUntil { shadowOf(app).nextStartedActivity }.dataString)
    }
}
