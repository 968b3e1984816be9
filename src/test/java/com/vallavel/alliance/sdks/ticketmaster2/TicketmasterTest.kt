/*
 * Tests the ticket module's view model, its ignite configuration manager and its deep-link
 * provider. A local HttpServer serves a fixed status and body at /feed and records each query
 * string in queries. Its URL becomes the api_endpoint of a tm_my_tickets component, on a persona
 * installed through usePersona. load calls loadMarketingCards and blocks on a latch, since the
 * cards arrive through a callback. tearDown stops only the last server, so a test that starts
 * several stops the earlier ones itself.
 */
package com.vallavel.alliance.sdks.ticketmaster2

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.sun.net.httpserver.HttpServer
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.jsback.Placeholder
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sdks.ticketmaster2.constants.TMPrePurchaseDetailType
import com.vallavel.alliance.sdks.ticketmaster2.provider.TicketmasterIgniteProvider
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPrePurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterPurchaseActivity
import com.vallavel.alliance.sdks.ticketmaster2.ui.TicketmasterViewModel
import com.vallavel.alliance.sdks.ticketmaster2.util.TMIgniteKeyManager
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.dranotix.tickets.TicketsModuleDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketmasterTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private var server: HttpServer? = null
    /**
     * The server's handler thread writes to this list, so each add happens under
     * synchronized(queries).
     */
    private val queries = mutableListOf<String?>()

    @Before
    fun setUp() {
        CoreModule.appContext = app
        PreferenceUtil.init(app)
    }

    @After
    fun tearDown() {
        server?.stop(0)
    }

    /**
     * cast is passed on as the third ConfigurationModel field; only the enable flag sets it, to
     * boolean.
     */
    private fun config(name: String, value: String, cast: String? = null) = ConfigurationModel(name, value, cast)

    private fun usePersona(vararg components: ComponentModel) {
        // Persona.box is asserted non-null, and the new persona replaces
        // AppPersonaProvider.currentPersona for the rest of the test.
        AppPersonaProvider.currentPersona = Persona.box(PersonaModel(lookup_key = "home"), components.toList(), null)!!
    }

    /** Serves [body] with [status] on /feed, recording each query string. */
    private fun serve(status: Int, body: String): String {
        // Port 0 lets the system pick a free port, and the real port is read back from
        // http.address to build the URL.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/feed") { exchange ->
            synchronized(queries) { queries.add(exchange.requestURI.rawQuery) }
            val bytes = body.toByteArray()
            // The length is the byte count rather than the char count, so a multi-byte body is
            // framed correctly.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/feed"
    }

    private fun myTickets(endpoint: String, enabled: String = "true") = ComponentModel(
        lookup_key = "tm_my_tickets",
        configurations = listOf(config("enable_modules", enabled, "boolean"), config("api_endpoint", endpoint))
    )

    private fun load(model: TicketmasterViewModel, order: TicketsModuleDelegate.Order?): List<Any> {
        val latch = CountDownLatch(1)
        var result: List<Any>? = null
        // The callback may run on another thread; the latch hands its value to this thread, and
        // the 20 second await fails the test instead of hanging it.
        model.loadMarketingCards(order) { result = it; latch.countDown() }
        assertTrue(latch.await(20, TimeUnit.SECONDS))
        // Reached only after the latch has opened, so result has been set by then.
        return result!!
    }

    @Test
    fun myTicketsCardsComeFromTheFeedForTheOrdersEvent() {
        val feed = """[
            {"type": "carousel", "props": {"id": "g1", "order": 2, "position": 1, "tiles": [
                {"id": 8, "order": 2},
                {"id": 7, "order": 1, "title": "Parking", "image_url": "https://127.0.0.1/p.png", "url": "alliance://parking",
                 "tracking": {"click": {"data": {"marketing_card_group_position": 4, "marketing_card_group_analytics_id": "a-g1"}}}}
            ]}},
            {"type": "single", "props": {"id": "g2", "tiles": [{"id": 9, "title": "No image, no link"}]}}
        ]"""
        usePersona(myTickets(serve(200, feed)))
        val model = TicketmasterViewModel()

        val slots = load(model, TicketsModuleDelegate.Order(orderId = "O1", eventId = "EV1"))
        // The order's eventId becomes the event_id query parameter, and exactly one request is
        // made.
        assertEquals(listOf("event_id=EV1"), queries)
        // There is one placeholder per feed entry, even for an entry whose group turns out empty.
        assertEquals(2, slots.size)
        val group = (slots[0] as Placeholder).wrappedGroup!!
        assertEquals("g1", group.id)
        assertEquals("TicketMaster - My Tickets", group.screenName)
        // Tile 8 has no title, image or link and is dropped, leaving only tile 7.
        assertEquals(listOf("7"), group.cards.map { it.id })
        // position and analyticsId come from tile 7's click tracking data, 4 and a-g1, not from
        // the props position of 1.
        assertEquals(4, group.position)
        assertEquals("a-g1", group.analyticsId)
        // g2's only tile has a title but no image or link, so that placeholder wraps no group.
        assertNull((slots[1] as Placeholder).wrappedGroup)

        // without an order, the last event is asked for again
        load(model, null)
        assertEquals("event_id=EV1", queries.last())
    }

    @Test
    fun myTicketsFeedFailuresAndADisabledModuleGiveNoCards() {
        usePersona(myTickets(serve(500, "oops")))
        // A 500 response yields an empty list rather than an error.
        assertEquals(emptyList<Any>(), load(TicketmasterViewModel(), null))
        // With no order and no earlier event, event_id is sent with an empty value.
        assertEquals(setOf("event_id="), queries.toSet())
        // Stopped here because the next serve call replaces server, and tearDown would only stop
        // the last one.
        server?.stop(0)

        usePersona(myTickets(serve(200, "not json")))
        // A 200 response whose body is not JSON also yields an empty list.
        assertEquals(emptyList<Any>(), load(TicketmasterViewModel(), null))
        server?.stop(0)

        val asked = queries.size
        usePersona(myTickets(serve(200, "[]"), enabled = "false"))
        assertEquals(emptyList<Any>(), load(TicketmasterViewModel(), null))
        // With enable_modules false, no request is sent at all, so the query count stays where it
        // was.
        assertEquals(asked, queries.size)
    }

    @Test
    fun igniteConfigurationComesFromTheComponentAndIsSavedPerConsumerKey() {
        val model = ComponentModel(
            lookup_key = "ticketmaster_ignite_persona_config",
            configurations = listOf(
                config("consumer_api_key", "key-1"),
                config("display_name", "Club"),
                config("pre_built_ticket_modules", "parking,venue"),
            )
        )
        // Component.box turns the model into a Component, and its result is asserted non-null.
        val configuration = TMIgniteKeyManager.getIgniteConfigurationFromComponent(Component.box(model)!!)
        assertEquals("key-1", configuration.consumerKey)
        assertEquals("Club", configuration.serviceTeam)
        // The comma-separated value is split into a list of module names.
        assertEquals(listOf("parking", "venue"), configuration.prebuiltTicketModules)
        // contextTag does not come from any configuration entry in the component.
        assertEquals("ticketmaster", configuration.contextTag)

        val persona = Persona.box(PersonaModel(lookup_key = "home"), listOf(model), null)!!
        // Before anything is saved, a persona with an ignite component counts as having a new
        // configuration.
        assertTrue(TMIgniteKeyManager.currentPersonaHasNewIgniteConfiguration(persona))
        TMIgniteKeyManager.saveCurrentIgniteConfiguration(configuration)
        assertTrue(TMIgniteKeyManager.hasSavedIgniteConfiguration())
        assertEquals(configuration, TMIgniteKeyManager.getCurrentIgniteConfiguration())
        // After the save, the same consumer key no longer counts as new, but a persona with a
        // different key, as in other, still does.
        assertFalse(TMIgniteKeyManager.currentPersonaHasNewIgniteConfiguration(persona))

        val other = model.copy(configurations = listOf(config("consumer_api_key", "key-2")))
        assertTrue(TMIgniteKeyManager.currentPersonaHasNewIgniteConfiguration(
            Persona.box(PersonaModel(lookup_key = "away"), listOf(other), null)!!))
    }

    @Test
    fun igniteDeepLinksOpenTheirScreens() {
        usePersona()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = TicketmasterIgniteProvider(activity)

        // handleDeepLink is given the application, so the started Intent is read from the
        // application's shadow.
        fun open(host: String): android.content.Intent {
            // The source argument comes back as the came_from extra on the started Intent.
            provider.handleDeepLink(app, Uri.parse("alliance://$host"), Bundle().apply { putString("source", "menu") })
            return shadowOf(app).nextStartedActivity
        }

        val tickets = open("ticketmaster_ignite_manage_tickets")
        assertEquals(TicketmasterActivity::class.java.name, tickets.component?.className)
        assertEquals("menu", tickets.getStringExtra("came_from"))

        val venue = open("ticketmaster_ignite_venue_detail")
        assertEquals(TicketmasterPrePurchaseActivity::class.java.name, venue.component?.className)
        // Venue and attraction both open TicketmasterPrePurchaseActivity, and tm_detail_type tells
        // that screen which kind of detail to show.
        assertEquals(TMPrePurchaseDetailType.VENUE, venue.getSerializableExtra("tm_detail_type"))

        val attraction = open("ticketmaster_ignite_attraction_detail")
        assertEquals(TMPrePurchaseDetailType.ATTRACTION, attraction.getSerializableExtra("tm_detail_type"))

        val event = open("ticketmaster_ignite_event_detail")
        // Event detail opens TicketmasterPurchaseActivity instead and also carries came_from.
        assertEquals(TicketmasterPurchaseActivity::class.java.name, event.component?.className)
        assertEquals("menu", event.getStringExtra("came_from"))
    }
}
