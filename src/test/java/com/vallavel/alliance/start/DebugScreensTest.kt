/*
 * Starts to home and opens each debug link from the home screen. A link first lands on a deep link
 * activity, which opens the debug screen, so open follows twice. The rows of the first
 * RecyclerView in the window are read as texts, and none may hold a package name or an object hash
 * suffix. The admin feed screen's list is then searched for feed names, and a click on the persona
 * menu feed opens its detail.
 */
package com.vallavel.alliance.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.components.debug.data.AdminFeedDetailActivity
import com.vallavel.alliance.core.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Through the start, each debug link opens a list that shows keys and values (no class names), and
 * the admin feed screen lists the feeds the app loaded and opens one.
 */
@Config(qualifiers = "w400dp-h3000dp")
class DebugScreensTest : StartHarness() {

    private fun open(from: Activity, link: String): Activity {
        from.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alliance-new-sandbox://$link")))
        follow(Activity::class.java) // the deep link activity, which opens the screen
        // The second follow gives the debug screen itself, whatever its activity class.
        return follow(Activity::class.java)
    }

    /**
     * Depth-first search: the view itself if it is a RecyclerView, else the first list found among
     * its children in order, or null when there is none.
     */
    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }

    /**
     * Retried until a list is found and has at least one row.
     */
    private fun rows(screen: Activity): List<List<String>> = runUntil {
        list(screen.window.decorView)?.takeIf { it.childCount > 0 }?.let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)) } }
    }

    @Test
    fun debugListsShowKeysAndValuesAndTheAdminFeedsOpen() {
        val home = startToHome()
        for (link in listOf("sdkInfo", "userDataMapsDebug", "remoteConfigInfo", "firestoreInfo", "fcm_testing", "rover-judo-debug", "tm-ignite-debug")) {
            val rows = rows(open(home, link))
            println("$link: $rows")
            // The pattern matches the app's package prefix anywhere, or an @ with six or more hex
            // digits at the end, the shape of a default toString. The link name is the failure
            // message.
            assertTrue(link, rows.flatten().none { Regex("com\\.vallavel|@[0-9a-f]{6,}$").containsMatchIn(it) })
            // sdkInfo must also list Rover Core as a row of name, version and package.
            if (link == "sdkInfo") assertTrue(rows.contains(listOf("Rover Core SDK", "4.14.1", "io.rover.core")))
        }

        val feeds = open(home, "admin-feed-view")
        val list = runUntil { list(feeds.window.decorView)?.takeIf { it.childCount > 0 } }
        val names = (0 until list.childCount).map { texts(list.getChildAt(it))[0] }
        assertTrue(names.toString(), names.containsAll(listOf("manifest.json", "app_components_en.json", "app_personas_en.json", "persona_menu_first_team_en.json")))
        // Child order matches names, and containsAll above already proved the entry is present, so
        // indexOf is not -1.
        list.getChildAt(names.indexOf("persona_menu_first_team_en.json")).performClick()
        val detail = follow(AdminFeedDetailActivity::class.java)
        // The detail shows the feed's raw JSON, which holds the Roster menu label.
        assertTrue(detail.findViewById<TextView>(R.id.debug_feed_detail_text).text.contains("\"label\": \"Roster\""))
    }
}
