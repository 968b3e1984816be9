/*
 * Rewrites the onboarding flow to three steps and adds two components. It then launches and walks
 * the steps by their skip controls, checking each screen's texts in view order and that they don't
 * overlap; the last skip lands on the home drawer.
 */
package com.vallavel.alliance.start

import android.app.Activity
import android.view.View
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.choosepersona.ChoosePersonaActivity
import com.vallavel.alliance.components.onboarding.NotificationTopicOnboardingActivity
import com.vallavel.alliance.components.onboarding.OnboardingActivity
import com.vallavel.alliance.core.R
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Through the start, with a flow of a welcome pitch, the persona choice and the notification
 * topics, each step shows its title and message, its button's words and its skip control's words
 * (configured, or the app's "Not now"), each apart from the others, and each skip goes on to the
 * next step.
 */
class OnboardingStepsTest : StartHarness() {
    /**
     * performClick's result is discarded; let only chains the follow to the activity the click
     * starts.
     */
    private fun <T : Activity> skip(from: Activity, id: Int, to: Class<T>): T =
        from.findViewById<View>(id).performClick().let { follow(to) }

    @Test
    fun eachStepShowsItsTitleAndWordsOnEveryButton() {
        val config = edited("stubs/admin-config", "releases/1/en/app_components.json" to {
            // The flow value becomes the three keys joined with |, and replaceFirst on [ inserts
            // the two new components at the head of the file's first array. The persona step gets
            // only a skip text. The topics step gets a title, a message and a button text but no
            // skip text, so its skip shows the app's Not now.
            it.replace("\"onboarding_welcome\"}", "\"onboarding_welcome|onboarding_choose_persona|notification_setup_topic\"}").replaceFirst("[", """[
  {"id": 3, "lookup_key": "onboarding_choose_persona", "navigations": [], "configurations": [{"system_name": "skip_button_text", "value": "Skip"}]},
  {"id": 4, "lookup_key": "notification_setup_topic", "navigations": [], "configurations": [{"system_name": "title", "value": "Stay in the loop"},
    {"system_name": "message", "value": "Pick what we tell you about."}, {"system_name": "primary_button_text", "value": "Continue"}]},""")
        })
        startServer(config)
        launch()
        val welcome = follow(OnboardingActivity::class.java)
        assertEquals(listOf("Welcome", "Your team, all season long.", "Get started", "Not now"), texts(welcome.window.decorView))
        assertTextsApart(welcome.window.decorView)

        val choose = skip(welcome, R.id.onboarding_maybe_later, ChoosePersonaActivity::class.java)
        assertEquals(listOf("Choose your favorite team", "First Team", "Academy", "Skip"), texts(choose.window.decorView))
        assertTextsApart(choose.window.decorView)

        val topics = skip(choose, R.id.choose_persona_skip_button, NotificationTopicOnboardingActivity::class.java)
        assertEquals(listOf("Stay in the loop", "Pick what we tell you about.", "Continue", "Not now"), texts(topics.window.decorView))
        assertTextsApart(topics.window.decorView)
        // Skipping the last step ends onboarding at the home drawer.
        skip(topics, R.id.onboarding_maybe_later, ComponentDrawerActivity::class.java)
    }
}
