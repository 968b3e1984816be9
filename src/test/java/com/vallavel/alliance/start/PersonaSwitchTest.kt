package com.vallavel.alliance.start

import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.persona.PersonaItem
import org.junit.Assert.assertEquals
import org.junit.Test

class PersonaSwitchTest : StartHarness() {
    @Test
    fun choosingTheOtherPersonaInTheMenuOpensItsHomeScreen() {
        val selector = startToHome().mPersonaSelectorViewModel
        // The app reloads a persona at most every 5 s (wall clock); the user looks at the home screen a moment first.
        Thread.sleep(5_100)
        // The persona row's click (its binding calls the selector's handleItemClick).
        selector.handleItemClick(selector.getItemList().first { (it as PersonaItem).lookupKey == "academy" })
        assertEquals(listOf("Welcome to Academy", "Home", "Settings", "Inbox"), shows(follow(ComponentDrawerActivity::class.java)))
    }
}
