package com.vallavel.alliance.start

import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.standin.StandInHttps
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueService
import io.rover.sdk.core.events.EventQueueServiceInterface
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress
import java.util.Collections

/**
 * A returning user's start (the previous launch stored the persona; a first launch knows none when
 * the app resumes) with a venue service on this machine (HIVEMIND_API_ENDPOINT) that places the
 * user in the venue: the app asks it, and the user document holds its answer and the rule tags.
 */
class VenueStartTest : PushStartHarness() {
    private val asked = Collections.synchronizedList(mutableListOf<String>())
    private val venue = HttpServer.create(InetSocketAddress("127.0.0.1", 8083), 0).apply {
        createContext("/") { exchange ->
            asked += "${exchange.requestMethod} ${exchange.requestURI}"
            StandInHttps.reply(exchange, 200, """{"statusCode": 200, "userProperties": {"in_venue": true, "city": "Boston"}}""")
        }
        start()
    }

    @After
    fun stopVenue() = venue.stop(0)

    @Test
    fun theStartAsksTheVenueServiceAndTheUserDocumentHoldsItsAnswerAndTheRuleTags() {
        PreferenceUtil.put("selected_persona_id", "first_team")
        startThroughTopics()
        val user = runUntil { UserProvider.firebaseUserData.takeIf { UserProvider.isInVenue && it.getAsMap("app")["rule_tags"] != null } }
        assertEquals("POST /isInVenue/first_team", asked.first())
        assertEquals("Boston", user.getAsMap("app")["location_city"])
        assertEquals(listOf("rule_1"), user.getAsMap("app")["rule_tags"])
        // The launch registered the venue debug screen.
        assertTrue(ProviderManager.hasDeepLinkable("invenue-debug"))
        // Rover's queue holds the screen views under the name the rover_init mapping gives them.
        val queue = Rover.shared.resolveSingletonOrFail(EventQueueServiceInterface::class.java) as EventQueueService
        assertEquals(listOf("Screen Viewed"), queue.queuedEvents.map { it.first.name }.distinct())
    }
}
