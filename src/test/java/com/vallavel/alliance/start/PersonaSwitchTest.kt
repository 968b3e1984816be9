package com.vallavel.alliance.start

import com.vallavel.alliance.components.ComponentDrawerActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class PersonaSwitchTest : StartHarness() {
    @Test
    fun choosingTheOtherPersonaInTheMenuOpensItsHomeScreen() {
        val selector = startToHome().mPersonaSelectorViewModel
        selector.handleItemClick(selector.getItemList()[1])
        assertEquals(listOf("Welcome to Academy", "Home", "Settings", "Inbox"), shows(follow(ComponentDrawerActivity::class.java)))
    }
}
