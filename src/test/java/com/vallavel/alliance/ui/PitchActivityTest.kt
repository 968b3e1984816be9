package com.vallavel.alliance.ui

import android.app.Application
import android.content.Intent
import android.widget.TextView
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.components.sso.SSOActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PitchActivityTest {

    @Before
    fun setUp() = TestConfig.start()

    @Test
    fun theSignInPitchShowsItsMessageAndButtonsAndLaunchesSignIn() {
        TestConfig.load(listOf(TestConfig.component(
            "sso_pitch", null, null,
            "message" to "Sign in to see your tickets",
            "primary_button_text" to "Sign in",
            "primary_button_deep_link" to "alliance-new-sandbox://tickets?sso=G1",
            "secondary_button_text" to "Not now",
            "secondary_button_deep_link" to "alliance-new-sandbox://home"
        )))

        val activity = TestConfig.activity(SSOActivity::class.java)
        assertEquals("Sign in to see your tickets", activity.binding.onboardingDescriptionText.text.toString())
        val buttons = activity.binding.onboardingButtonContainer
        assertEquals(2, buttons.childCount)
        assertEquals("Sign in", (buttons.getChildAt(0) as TextView).text.toString())
        assertEquals("Not now", (buttons.getChildAt(1) as TextView).text.toString())

        buttons.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("alliance-new-sandbox://tickets?sso=G1", opened.dataString)
        assertEquals("false", opened.getStringExtra("sso"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPitchWithoutItsComponentCloses() {
        TestConfig.load(emptyList())
        val activity = Robolectric.buildActivity(SSOActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.create().get()
        assertTrue(activity.isFinishing)
    }
}
