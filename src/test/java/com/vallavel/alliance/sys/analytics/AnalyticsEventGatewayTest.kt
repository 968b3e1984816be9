/*
 * Runs a local HTTP server as the gateway's endpoint and configures an analytics_event_gateway
 * component with an allowlist, the endpoint and a templated payload. It then tracks two events and
 * checks that only the allowlisted click is posted, with its rendered name, user field and
 * parameters. Each request is queued as its query and body joined by a space, and the test polls
 * that queue with timeouts. The server is stopped after each test.
 */
package com.vallavel.alliance.sys.analytics

import android.app.Application
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.tracking.PersonaSwitched
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Tracked events reach the event gateway, a registered tracker, under their analytics names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventGatewayTest {
    /**
     * Port 0 lets the system choose a free port; the actual port is read from server.address when
     * the endpoint is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun allowlistedEventIsPostedWithItsNameParamsAndUserData() {
        val app = Fixtures.start()
        val bodies = LinkedBlockingQueue<String>()
        server.createContext("/events") { exchange ->
            bodies.put(exchange.requestURI.query + " " + exchange.requestBody.readBytes().decodeToString())
            // The content length of 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        server.start()
        // Stored before the component is shown so that user.app.favorite_team renders as "bos".
        UserProvider.updateLocalData("app", mapOf("favorite_team" to "bos"))
        Fixtures.show(
            Fixtures.persona("home"),
            Fixtures.component(
                "analytics_event_gateway",
                "event_allowlist= FR_Click ,",
                "api_url_endpoint=http://127.0.0.1:${server.address.port}/events",
                "payload={\"name\":\"{{ event.event_name }}\",\"team\":\"{{ user.app.favorite_team }}\",\"params\":\"{{ event.event_params }}\"}"
            )
        )

        AnalyticsEventGatewayProvider.start()
        Thread.sleep(500) // the gateway subscribes on its own thread; earlier events are not replayed
        TrackingManager.track(PersonaSwitched("away"))
        // The click tracking query supplies the name Buy and the label hero, which must reach the
        // params as name and analytics_label1.
        RoutingProvider.getInstance(app).handleClickTracking(Uri.parse("x://y?click_tracking_name=Buy&click_tracking_labels=hero"))

        // Waits up to ten seconds for the first request; a null here makes the !! below fail.
        val request = bodies.poll(10, TimeUnit.SECONDS)
        val (query, body) = request!!.split(" ", limit = 2)
        assert(query.startsWith("correlation_id="))
        val json = JSONObject(body)
        assertEquals("fr_click", json.getString("name"))
        assertEquals("bos", json.getString("team"))
        val params = json.getJSONObject("params")
        assertEquals("Buy", params.getString("name"))
        assertEquals("hero", params.getString("analytics_label1"))
        // The persona param is "home", the shown persona, not the "away" given to the switch
        // event.
        assertEquals("home", params.getString("persona"))
        // persona_switch is not on the allowlist, so nothing else was sent.
        assertEquals(null, bodies.poll(1, TimeUnit.SECONDS))
    }
}
