/*
 * Appends a favorite-team picker to the components config. From home it taps the picker row and
 * picks Academy, then from Academy's home it taps First Team, checking list names and home titles
 * along the way. The rows helper waits for a list to hold an exact row count before it reads the
 * names. The 5 s sleeps put each switch past the app's reload limit.
 */
package com.vallavel.alliance.start

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.favoritepersona.PersonaPickerActivity
import com.vallavel.alliance.core.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The configuration adds the favorite team picker (one tab of all team personas), so the menu's
 * persona list is the favorite persona, the menu's personas and the picker.
 */
class PersonaSwitchTest : StartHarness() {

    /** The rows of [screen]'s list [list] once it shows [count], and their names. */
    private fun rows(screen: Activity, list: Int, name: Int, count: Int): Pair<List<View>, List<String>> = runUntil {
        // takeIf yields null until the list has exactly count children, so runUntil keeps polling;
        // a list that never holds that count times out.
        screen.findViewById<RecyclerView>(list)?.takeIf { it.childCount == count }?.let { rows ->
            (0 until count).map { rows.getChildAt(it) }.let { it to it.map { row -> row.findViewById<TextView>(name).text.toString() } }
        }
    }

    @Test
    fun choosingATeamInThePickerOrAPersonaInTheMenuOpensItsHomeScreen() {
        // The closing ] is cut and added back after the new component. The grouping value is
        // escaped twice, once for Kotlin and once as a JSON string inside the JSON.
        val data = edited("stubs/admin-config", "releases/1/en/app_components.json" to { it.trimEnd().removeSuffix("]") +
            ",{\"id\": 30, \"lookup_key\": \"favorite_persona_selector\", \"tracking_name\": \"Teams\", \"navigations\": [], \"configurations\": [" +
            "{\"system_name\": \"persona_grouping_json\", \"cast_value_as\": \"json\", \"value\": \"[{\\\"persona_section_name\\\": \\\"Teams\\\"}]\"}]}]" })
        val (start, startNames) = rows(startToHome(data), R.id.persona_container, R.id.persona_selector_name, 3)
        assertEquals(listOf("First Team", "Academy", "Choose your favorite team"), startNames)
        // Row 2 is the picker entry, after the two personas.
        start[2].performClick()

        // The picker lists the teams; a tap makes the team the favorite and opens its home screen.
        val picker = follow(PersonaPickerActivity::class.java)
        val (teams, teamNames) = rows(picker, R.id.alliance_listview, R.id.persona_list_name, 2)
        assertEquals(listOf("First Team", "Academy"), teamNames)
        // The app reloads a persona at most every 5 s (wall clock); the user looks at the screen a moment first.
        Thread.sleep(5_100)
        teams[1].performClick()
        val home = follow(ComponentDrawerActivity::class.java)
        assertEquals(listOf("Welcome to Academy", "Home", "Settings", "Inbox"), shows(home))

        // The menu lists the favorite first; a tap on another persona switches to it.
        val (personas, names) = rows(home, R.id.persona_container, R.id.persona_selector_name, 3)
        // Academy is now listed first as the favorite, ahead of First Team.
        assertEquals(listOf("Academy", "First Team", "Choose your favorite team"), names)
        Thread.sleep(5_100)
        personas[1].performClick()
        assertEquals("Welcome to First Team", shows(follow(ComponentDrawerActivity::class.java))[0])
    }
}
