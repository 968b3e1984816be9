package com.vallavel.alliance.start

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.core.R
import org.junit.Assert.assertEquals
import org.junit.Test

class PersonaSwitchTest : StartHarness() {
    @Test
    fun choosingTheOtherPersonaInTheMenuOpensItsHomeScreen() {
        val personas = startToHome().findViewById<RecyclerView>(R.id.persona_container)
        val rows = (0 until personas.childCount).map { personas.getChildAt(it) }
        assertEquals(listOf("First Team", "Academy"), rows.map { it.findViewById<TextView>(R.id.persona_selector_name).text.toString() })
        // The app reloads a persona at most every 5 s (wall clock); the user looks at the home screen a moment first.
        Thread.sleep(5_100)
        rows[1].performClick()
        assertEquals(listOf("Welcome to Academy", "Home", "Settings", "Inbox"), shows(follow(ComponentDrawerActivity::class.java)))
    }
}
