/*
 * Drives RoutingProvider.handleDeepLink with app-scheme links and inspects the Intent it starts
 * from a plain Robolectric activity. Setup marks the intro as seen and shows a persona named home
 * with the components news and shop, where only news is in the menu. The tests cover menu versus
 * inner component routing, the fallback for unknown hosts, the fixed hosts settings and
 * secure_webview, and persona lockdown redirection.
 */
package com.vallavel.alliance.sys.providers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.vallavel.alliance.Fixtures
import com.vallavel.alliance.Fixtures.SCHEME
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.ComponentToolbarActivity
import com.vallavel.alliance.components.preference.PreferencesActivity
import com.vallavel.alliance.constants.WebviewType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoutingProviderTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        Fixtures.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Committed before any routing, so every test starts with the intro already seen.
        PreferenceUtil.put("has_user_seen_appintro", true, true)
        // Persona whose components are news and shop, with only news in its menu; this decides
        // between the drawer and toolbar screens below.
        Fixtures.show(
            Fixtures.persona("home", listOf(Fixtures.component("news"), Fixtures.component("shop")), listOf("news"))
        )
    }

    /**
     * Routes the link on the activity and returns the Intent that Robolectric recorded as started
     * next, taking it off the shadow's queue so the next call sees only newer starts.
     */
    private fun route(link: String): Intent {
        RoutingProvider.handleDeepLink(activity, Uri.parse(link))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun componentHostOpensInTheDrawerFromTheMenuAndWithBackButtonOtherwise() {
        val top = route("$SCHEME://news")
        assertEquals(ComponentDrawerActivity::class.java.name, top.component?.className)
        assertEquals("news", top.getStringExtra("component_key"))
        assertEquals("$SCHEME://news", top.getStringExtra("route_url"))

        // shop is a component but not a menu item, so it opens with a back button, and its query
        // does not change the key.
        val inner = route("$SCHEME://shop?x=1")
        assertEquals(ComponentToolbarActivity::class.java.name, inner.component?.className)
        assertEquals("shop", inner.getStringExtra("component_key"))
    }

    @Test
    fun unknownComponentFallsBackToTheFirstMenuItem() {
        // missing matches no component, so the first menu entry, news, opens in the drawer.
        val intent = route("$SCHEME://missing")
        assertEquals(ComponentDrawerActivity::class.java.name, intent.component?.className)
        assertEquals("news", intent.getStringExtra("component_key"))
    }

    @Test
    fun fixedHostsOpenTheirScreens() {
        assertEquals(PreferencesActivity::class.java.name, route("$SCHEME://settings").component?.className)

        // The link parameter is URL-encoded and is passed on decoded as the link extra.
        val web = route("$SCHEME://secure_webview?link=https%3A%2F%2Fexample.org%2Fa%3Fb%3D1")
        assertEquals(ComponentToolbarActivity::class.java.name, web.component?.className)
        assertEquals(WebviewType.SECURE, web.getSerializableExtra("webview_type"))
        assertEquals("https://example.org/a?b=1", web.getStringExtra("link"))
        assertEquals(true, web.getBooleanExtra("has_up_button", false))
    }

    @Test
    fun lockdownRedirectsBlockedLinksButLetsWhitelistedHostsThrough() {
        // Adds a lockdown component to the current persona: blocked links go to the deeplink
        // shop?id=7, and settings and news stay reachable even though the whitelist has spaces
        // around its entries.
        Fixtures.show(
            AppPersonaProvider.currentPersona,
            Fixtures.component("persona_lockdown", "deeplink=$SCHEME://shop?id=7", "whitelist= settings, news")
        )
        // The blocked link is kept in lockdown_blocked_uri, and the redirect's query id=7 becomes
        // an extra.
        val blocked = route("$SCHEME://missing")
        assertEquals("shop", blocked.getStringExtra("component_key"))
        assertEquals("$SCHEME://missing", blocked.getStringExtra("lockdown_blocked_uri"))
        assertEquals("7", blocked.getStringExtra("id"))

        assertEquals("news", route("$SCHEME://news").getStringExtra("component_key"))
        // The lockdown target itself is not treated as blocked.
        assertNull(route("$SCHEME://shop?id=7").getStringExtra("lockdown_blocked_uri"))
    }
}
