package com.vallavel.alliance.start

import androidx.preference.SwitchPreference
import com.vallavel.alliance.components.preference.AlliancePreferenceFragment
import com.vallavel.alliance.components.preference.PreferencesActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The topics a user picks in onboarding and then in Settings reach Rover's tags and Firebase's
 * topics (Rover is the main push provider; Firebase carries the silent pushes).
 */
class PushTopicsStartTest : PushStartHarness() {
    @Test
    fun topicsChosenInOnboardingAndInSettingsReachRoverAndFirebase() {
        val home = startThroughTopics("Tickets")
        assertEquals(listOf("news"), roverTags())
        runUntil { topicOperations()?.takeIf { "S!news,U!tickets," in it } }

        tapMenu(home, "Settings")
        val settings = follow(PreferencesActivity::class.java)
        val fragment = settings.supportFragmentManager.findFragmentByTag("single_pane") as AlliancePreferenceFragment
        fragment.findPreference<SwitchPreference>("preference_notification_channel_1")!!.performClick()
        assertEquals(emptyList<String>(), roverTags())
        runUntil { topicOperations()?.takeIf { it.endsWith("U!news,") } }
    }
}
