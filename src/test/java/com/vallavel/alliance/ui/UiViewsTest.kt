/*
 * Checks several UI pieces. The NativeBridgeWebView connection dispatches posted JSON to a handler
 * by topic. AllianceViewPager selects tabs by key, by component and guid, or by page URI. The
 * tests also cover VerticalTextView drawing and the isInFuture date helper. The pager test
 * supplies a three-page adapter of empty views and three tabs whose positions are set from their
 * list index before setTabUris.
 */
package com.vallavel.alliance.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.vallavel.alliance.sys.tab.MenuTabInfo
import com.vallavel.alliance.ui.fragments.webview.topicdata.ListViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ScreenViewedTopicData
import com.vallavel.alliance.ui.util.isInFuture
import com.vallavel.alliance.ui.views.nativebridge.NativeBridgeWebView
import com.vallavel.alliance.ui.views.widgets.AllianceViewPager
import com.vallavel.alliance.ui.views.widgets.VerticalTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiViewsTest {

    @Test
    fun bridgeHandsTopicDataToItsHandlerAndWritesEmptyReplies() {
        val webView = NativeBridgeWebView(RuntimeEnvironment.getApplication())
        val connection = webView.connection
        var received: ScreenViewedTopicData.In? = null
        // Handler registered under the topic name; it receives the raw JSON message and parses it
        // with the connection's own mapper.
        connection.generators["screenView"] = {
            received = connection.objectMapper.readValue(it, ScreenViewedTopicData.In::class.java)
        }

        // The extra field, which ScreenViewedTopicData.In does not declare, is ignored rather than
        // failing the parse.
        connection.postMessage("screenView", """{"name":"roster","analytics_id":"42","extra":true}""")

        assertEquals("roster", received?.name)
        assertEquals("42", received?.analytics_id)
        // An empty reply serialises to an empty JSON object.
        assertEquals("{}", connection.objectMapper.writeValueAsString(ScreenViewedTopicData.Out()))

        // Nested item lists parse into the items list of ListViewedTopicData.In.
        val list = connection.objectMapper.readValue(
            """{"items":[{"item_id":"a","item_name":"A"}],"item_list_id":"l"}""",
            ListViewedTopicData.In::class.java
        )
        assertEquals("a", list.items?.first()?.item_id)
        assertEquals("l", list.item_list_id)
    }

    @Test
    fun pagerSelectsTabsByKeyGuidAndUri() {
        val pager = AllianceViewPager(RuntimeEnvironment.getApplication())
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                View(container.context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
                container.removeView(obj as View)
        }
        // The second tab carries an encoded web address in its url parameter, which the pager
        // matches against page URIs below.
        val tabs = listOf(
            MenuTabInfo("news_tab", null, "news", "alliance-new-sandbox://news"),
            MenuTabInfo("web_tab", null, "open_webview", "alliance-new-sandbox://open_webview?url=https%3A%2F%2F127.0.0.1%2Fstats"),
            MenuTabInfo("roster_tab", "g2", "roster", "alliance-new-sandbox://roster?group_uuid=g2")
        ).onEachIndexed { index, tab -> tab.position = index }
        pager.setTabUris(tabs)

        // roster together with guid g2 matches the third tab, at index 2.
        pager.setPagerPositionByComponentKeyAndGuid("roster", "g2")
        assertEquals(2, pager.currentItem)

        pager.setPagerPositionByKey("news_tab")
        assertEquals(0, pager.currentItem)

        // An unknown key leaves the pager on its current page.
        pager.setPagerPositionByKey("unknown")
        assertEquals(0, pager.currentItem)

        val statsPage = Uri.parse("https://127.0.0.1/stats")
        // The stats page matches the web tab's decoded url, and the pager is not on that tab yet.
        assertTrue(pager.shouldSwitchTabsToUri(statsPage))
        pager.setToUriPosition(statsPage)
        assertEquals(1, pager.currentItem)
        // Once the pager is on the matching tab no switch is needed, and a page matching no tab
        // never asks for one.
        assertFalse(pager.shouldSwitchTabsToUri(statsPage))
        assertFalse(pager.shouldSwitchTabsToUri(Uri.parse("https://127.0.0.1/other")))
    }

    @Test
    fun verticalTextDrawsInItsTextColour() {
        val view = VerticalTextView(RuntimeEnvironment.getApplication()).apply { text = "W"; setTextColor(Color.RED) }
        // Measured and laid out by hand so it has a non-zero size, because Bitmap.createBitmap
        // rejects a zero width or height.
        view.measure(0, 0)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // After drawing, the paint holds the colour set on the view.
        assertEquals(Color.RED, view.paint.color)
    }

    @Test
    fun futureDates() {
        assertTrue(isInFuture(Date(System.currentTimeMillis() + 60_000)))
        assertFalse(isInFuture(Date(System.currentTimeMillis() - 60_000)))
        // null counts as not in the future.
        assertFalse(isInFuture(null))
    }
}
