/*
 * Checks where links land once the app has started. The open helper fires a VIEW intent, follows
 * the started activities to the component drawer and returns two things: the screen key that
 * screen was given and the UTM campaign saved in the user data. The test reaches home first, since
 * the link host comes from the app's resources. It then checks a universal link and the
 * custom-scheme route, and last a link whose token the link server doesn't know.
 */
package com.vallavel.alliance.start

import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.user.UserProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Through the start, FanCatch links on the link host (LINK_BUILDER_UNIVERSAL_URL): a universal link
 * and the `fancatch?token=` route each open their link's screen with its UTMs, from what the link
 * stand-in answers; an unknown token logs the service's error and opens nothing.
 */
class FanCatchLinkTest : StartHarness() {

    /** The screen [link] opens and the UTM campaign it sets. */
    private fun open(link: String): Pair<String?, Any?> {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val screen = follow(ComponentDrawerActivity::class.java)
        return screen.intent.getStringExtra("component_key") to UserProvider.firebaseUserData.getAsMap("utm")["utm_campaign"]
    }

    @Test
    fun linksOpenTheirScreenWithTheirUtmsAndAnUnknownTokenStaysPut() {
        val home = startToHome()
        val host = home.getString(R.string.LINK_BUILDER_UNIVERSAL_URL)
        assertEquals("gallery_listing" to "kickoff", open("http://$host/kickoff"))
        assertEquals("video_listing" to "recap", open("alliance-new-sandbox://fancatch?token=recap"))

        // Planting the logging tree here lets ShadowLog capture the link service's error, which
        // the wait below looks for.
        CoreModule.plantTimberLoggingTree()
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://$host/unknown")))
        runUntil { ShadowLog.getLogs().firstOrNull { "Error finding Fancatch Link" in it.msg && "No link found for token unknown" in it.msg } }
        // With the error logged, no further activity has been queued.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
