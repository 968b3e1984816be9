package com.vallavel.alliance.start

import android.view.View
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.core.R
import org.junit.Test

/** Through the start, skipping the notification-topics step turns every topic off in Firebase. */
class PushTopicsSkippedTest : PushStartHarness() {
    @Test
    fun skippingTheTopicsStepTurnsEveryTopicOff() {
        startAtTopics().findViewById<View>(R.id.onboarding_maybe_later).performClick()
        follow(ComponentDrawerActivity::class.java)
        runUntil { topicOperations()?.takeIf { "U!news,U!tickets," in it } }
    }
}
