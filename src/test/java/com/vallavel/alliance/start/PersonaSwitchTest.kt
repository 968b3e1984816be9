package com.vallavel.alliance.start

import android.os.Looper
import com.vallavel.alliance.components.ComponentDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PersonaSwitchTest : StartHarness() {
    @Test
    fun choosingTheOtherPersonaInTheMenuOpensItsHomeScreen() {
        val selector = startToHome().mPersonaSelectorViewModel
        // The app reloads a persona at most every 5 s; the user looks at the home screen a moment first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        selector.handleItemClick(selector.getItemList()[1])
        assertEquals(listOf("Welcome to Academy", "Home", "Settings", "Inbox"), shows(follow(ComponentDrawerActivity::class.java)))
    }
}
