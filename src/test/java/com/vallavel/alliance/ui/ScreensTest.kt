/*
 * Drives the sign-in pitch, toolbar and drawer screens under Robolectric. Each test first loads a
 * component configuration through TestConfig, then builds the activity with TestConfig.activity,
 * optionally passing an intent with a component_key extra. The assertions read the rendered views,
 * the shadowed next started activity and whether the screen is finishing.
 */
package com.vallavel.alliance.ui

import android.app.Application
import android.content.Intent
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import com.facebook.drawee.backends.pipeline.Fresco
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.components.sso.SSOActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
/** The base toolbar and drawer screens with a web view pane, and the pitch screens. */
class ScreensTest {

    /**
     * Runs before each test, so every test starts from a fresh TestConfig before its own load
     * call.
     */
    @Before
    fun setUp() = TestConfig.start()

    @Test
    fun theSignInPitchShowsItsMessageAndButtonsAndLaunchesSignIn() {
        // The sso_pitch component's configurations supply the message, plus a text and deep link
        // for each of two buttons.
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
        // There is one button per configured text, with the primary button first.
        assertEquals(2, buttons.childCount)
        assertEquals("Sign in", (buttons.getChildAt(0) as TextView).text.toString())
        assertEquals("Not now", (buttons.getChildAt(1) as TextView).text.toString())

        // Tapping the primary button starts a VIEW intent for its deep link, carrying an sso
        // string extra of "false", and finishes the pitch.
        buttons.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("alliance-new-sandbox://tickets?sso=G1", opened.dataString)
        assertEquals("false", opened.getStringExtra("sso"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPitchWithoutItsComponentCloses() {
        // No sso_pitch component is loaded, so the pitch finishes at once.
        TestConfig.load(emptyList())
        assertTrue(TestConfig.activity(SSOActivity::class.java).isFinishing)
    }

    @Test
    fun aWebComponentOpensInTheToolbarScreenWithItsLinkAndUpCloses() {
        // Both web-pane tests initialise FragmentProvider with the application before the screen
        // builds its pane.
        FragmentProvider.init(RuntimeEnvironment.getApplication())
        // The standings component is passed in the second list, with its page URL as the third
        // argument.
        TestConfig.load(emptyList(), listOf(TestConfig.component("standings", null, "https://127.0.0.1:8080/standings")))

        val activity = TestConfig.activity(
            ComponentToolbarActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComponentToolbarActivity::class.java).putExtra("component_key", "standings")
        )
        val pane = activity.mFragment
        assertEquals(AllianceWebViewFragment::class.java, pane.javaClass)
        val webView = pane.requireView().findViewById<WebView>(R.id.webview)
        // Only the part before "?" is compared, so any query added to the loaded URL does not
        // affect the check.
        assertEquals("https://127.0.0.1:8080/standings", shadowOf(webView).lastLoadedUrl?.substringBefore('?'))

        val options = activity.supportActionBar!!.displayOptions
        // The Up arrow is shown and the title is hidden. Selecting the home item then finishes the
        // screen.
        assertTrue(options and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(0, options and ActionBar.DISPLAY_SHOW_TITLE)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnADrawerWebPaneWithNoHistoryOpensThePersonasHome() {
        FragmentProvider.init(RuntimeEnvironment.getApplication())
        // The guard stops Fresco from being initialised a second time when other tests in the same
        // process have already done it.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        // The third argument is the home link that the back test expects to be opened.
        TestConfig.load(emptyList(), listOf(TestConfig.component("standings", null, "https://127.0.0.1:8080/standings")), "alliance-new-sandbox://home")

        val activity = TestConfig.activity(
            ComponentDrawerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComponentDrawerActivity::class.java).putExtra("component_key", "standings")
        )
        assertEquals(AllianceWebViewFragment::class.java, activity.mFragment.javaClass)
        // A freshly loaded web view has no history to go back through, so back starts an activity
        // whose data is the configured home link.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("alliance-new-sandbox://home", shadowOf(activity).nextStartedActivity?.dataString)
    }
}
