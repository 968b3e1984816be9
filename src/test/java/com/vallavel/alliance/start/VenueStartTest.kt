/*
 * Checks a returning user's launch and then the venue debug screen. It seeds the selected persona
 * and starts through topics, then waits for the user document to carry both the venue flag and the
 * rule tags. It then inspects Rover's queued events, enters coordinates through two preference
 * dialogs, and reads the in-venue answer from a third preference's summary. The dialogs are
 * handled one at a time because each click opens a fresh dialog that is read back as the latest
 * one.
 */
package com.vallavel.alliance.start

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import androidx.preference.Preference
import com.vallavel.alliance.sys.debug.venue.VenueDebugActivity
import com.vallavel.alliance.sys.debug.venue.VenueDebugFragment
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueService
import io.rover.sdk.core.events.EventQueueServiceInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A returning user's start (the previous launch stored the persona; a first launch knows none when
 * the app resumes) with the venue stand-in (HIVEMIND_API_ENDPOINT): the launch asks it with the
 * device's location, none here (Google Play services' location provider doesn't run on this host),
 * and the user document holds its answer, not in venue, and the rule tags. On the venue debug screen
 * the launch registers, a point at the persona's venue is in venue.
 */
class VenueStartTest : PushStartHarness() {
    @Test
    fun theStartAsksTheVenueServiceAndTheUserDocumentHoldsItsAnswerAndTheRuleTags() {
        // Stored before startThroughTopics so that the launch finds a persona already selected.
        PreferenceUtil.put("selected_persona_id", "first_team")
        val home = startThroughTopics()
        // The condition needs both keys at once, so the assertions below never read a document
        // that holds only one of them.
        val user = runUntil { UserProvider.firebaseUserData.takeIf { it.getAsMap("user_properties").containsKey("in_venue") && it.getAsMap("app")["rule_tags"] != null } }
        assertEquals(false, user.getAsMap("user_properties")["in_venue"])
        assertEquals(listOf("rule_1"), user.getAsMap("app")["rule_tags"])
        // Rover's queue holds the screen views under the name the rover_init mapping gives them.
        val queue = Rover.shared.resolveSingletonOrFail(EventQueueServiceInterface::class.java) as EventQueueService
        // distinct collapses repeats, so any number of screen views passes but any other event
        // name fails.
        assertEquals(listOf("Screen Viewed"), queue.queuedEvents.map { it.first.name }.distinct())

        // The venue debug screen asks the stand-in for the point entered in its dialogs, about 100 m from the venue's centre.
        home.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("alliance-new-sandbox://invenue-debug")))
        // single() fails if the activity hosts no VenueDebugFragment or more than one.
        val debug = follow(VenueDebugActivity::class.java).supportFragmentManager.fragments.filterIsInstance<VenueDebugFragment>().single()
        // Latitude first, then longitude; each key opens its own dialog.
        for ((key, value) in listOf(VenueDebugFragment.VENUE_LAT to "42.3475", VenueDebugFragment.VENUE_LONG to "-71.0969")) {
            debug.findPreference<Preference>(key)!!.performClick()
            // getLatestDialog returns the dialog the click just opened, which is why each pass
            // finishes one dialog before the next click.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog must hold exactly one EditText, or single() fails.
            dialog.window!!.decorView.allViews.filterIsInstance<EditText>().single().setText(value)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling the main looper runs the work posted by the positive button before the next
            // preference is clicked.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val check = debug.findPreference<Preference>(VenueDebugFragment.VENUE_IN_VENUE)!!.apply { performClick() }
        // The summary is polled until it contains "true"; the whole text, trailing space included,
        // is then compared.
        assertEquals("In Venue? true. ", runUntil { check.summary?.toString()?.takeIf { it.contains("true") } })
    }
}
