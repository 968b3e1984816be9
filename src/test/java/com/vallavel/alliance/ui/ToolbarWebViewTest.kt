package com.vallavel.alliance.ui

import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolbarWebViewTest {

    @Test
    fun aWebComponentOpensInTheToolbarScreenWithItsLinkAndUpCloses() {
        TestConfig.start()
        FragmentProvider.init(RuntimeEnvironment.getApplication())
        TestConfig.load(emptyList(), listOf(TestConfig.component("standings", null, "https://127.0.0.1:8080/standings")))

        val activity = TestConfig.activity(
            ComponentToolbarActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ComponentToolbarActivity::class.java).putExtra("component_key", "standings")
        )
        val pane = activity.mFragment
        assertEquals(AllianceWebViewFragment::class.java, pane.javaClass)
        val webView = webViews(pane.requireView()).single()
        assertEquals("https://127.0.0.1:8080/standings", shadowOf(webView).lastLoadedUrl?.substringBefore('?'))

        val options = activity.supportActionBar!!.displayOptions
        assertTrue(options and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertEquals(0, options and ActionBar.DISPLAY_SHOW_TITLE)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    private fun webViews(view: android.view.View): List<WebView> =
        if (view is WebView) listOf(view)
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()
}
