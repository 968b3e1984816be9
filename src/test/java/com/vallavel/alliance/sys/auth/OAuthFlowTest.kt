/*
 * Exercises the OAuth path under Robolectric. It covers a config built from an auth_provider
 * component, the interceptor that decides whether an sso link needs the sign-in screen, a refresh,
 * sign-out, and reading errors from redirect URIs. It also covers the linking handler, which reads
 * claims from an ID token. Before each test, TestConfig starts, loads the component and clears the
 * config cache. interceptIfNeeded returns true when routing stops for sign-in, refresh or an
 * error. It returns false when routing may go on, after writing a cleaned link into the bundle.
 */
package com.vallavel.alliance.sys.auth

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.core.os.bundleOf
import com.google.firebase.Timestamp
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.sys.auth.data.OAuthResult
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.user.UserProvider
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.Base64
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OAuthFlowTest {

    /**
     * The config is looked up either by group G1 or by provider acme. Relative paths are joined to
     * auth_host, while the absolute revoke path is kept as given.
     */
    private val authProvider = TestConfig.component(
        "auth_provider", "G1", null,
        "auth_host" to "https://127.0.0.1:8443", "client_id" to "app", "provider" to "acme",
        "authorization_path" to "/authorize", "token_path" to "/token", "scopes" to "openid profile",
        "revoke_path" to "https://127.0.0.1:9443/revoke", "web_logout_path" to "/logout"
    )

    @Before
    fun setUp() {
        TestConfig.start()
        TestConfig.load(listOf(authProvider))
        // Cleared after loading so that configs are built from this component rather than from an
        // earlier test's cache.
        OAuthConfigProvider.clearConfigCache()
    }

    /**
     * A plain Activity gives a context whose started intents can be read back through its shadow.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).create().get()

    @Test
    fun anSsoLinkSignsInThenRoutesOnRefreshesAndSignsOut() {
        val activity = activity()
        val uri = Uri.parse("alliance-new-sandbox://tickets?sso=G1&tab=2")
        // the config comes from the auth_provider component, found by its group and by its provider
        val config = OAuthConfigProvider.getOAuthConfig("G1")!!
        assertEquals("https://127.0.0.1:8443/authorize", config.authorizationEndpoint)
        assertEquals("https://127.0.0.1:9443/revoke", config.revokeEndpoint)
        assertEquals("https://127.0.0.1:8443/logout", config.logoutEndpoint)
        assertEquals("alliance-new-sandbox-auth://auth_redirect", config.redirectUri)
        assertEquals("G1", config.groupUuid)
        // Looking the config up by provider gives a config equal to the one found by group.
        assertEquals(config, OAuthConfigProvider.getOAuthConfigByProvider("acme"))
        // now anchors the expiry times below: one hour ahead for fresh tokens and one minute ahead
        // for the refresh case.
        val now = System.currentTimeMillis()

        // no tokens yet: the sign-in screen opens for the link
        assertTrue(OAuthInterceptor.interceptIfNeeded(activity, uri, bundleOf("sso" to "G1")))
        val signIn = shadowOf(activity).nextStartedActivity
        assertEquals(OAuthActivity::class.java.name, signIn.component?.className)
        assertEquals("acme", signIn.getStringExtra("provider"))

        // tokens kept locally, expiry as Firestore hands it back: routing goes on without sso
        OAuthDataManager.saveOAuthData(config, OAuthResult.success("a1", "r1", "id1", now + 3_600_000, arrayOf("openid"), null))
        assertEquals("a1", UserProvider.getAccessTokenForAuthProvider("acme"))
        // The user map marks acme as logged in, with a Timestamp expiry one hour ahead.
        UserProvider.firebaseUserData = mutableMapOf("acme" to mapOf("logged_in" to true, "expires_at" to Timestamp(Date(now + 3_600_000))))
        val bundle = bundleOf("sso" to "G1")
        // false lets routing continue: sso is removed from the link while tab=2 stays, and sso is
        // also removed from the bundle.
        assertFalse(OAuthInterceptor.interceptIfNeeded(activity, uri, bundle))
        assertEquals("alliance-new-sandbox://tickets?tab=2", bundle.getString("clean_uri"))
        assertFalse(bundle.containsKey("sso"))

        // expiring within the buffer: a refresh is asked for
        UserProvider.firebaseUserData = mutableMapOf("acme" to mapOf("expires_at" to Timestamp(Date(now + 60_000))))
        assertTrue(OAuthInterceptor.interceptIfNeeded(activity, uri, bundleOf("sso" to "G1")))
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("is_refresh", false))
        // with the sign-in host out of reach, the refresh reports no result
        val refreshed = mutableListOf<OAuthResult?>()
        // Pointing the token endpoint at the revoke address gives an address with no server in
        // this test; the callback still runs, once, with null.
        OAuthRefreshProvider.refreshToken(config.copy(tokenEndpoint = config.revokeEndpoint), "r1") { refreshed.add(it) }
        assertEquals(listOf<OAuthResult?>(null), refreshed)

        // sign-out clears the provider's tokens
        OAuthDataManager.clearOAuthData(config)
        // Once cleared, no stored data is returned for this config.
        assertNull(OAuthDataManager.getOAuthData(config))
    }

    @Test
    fun unknownConfigStopsRoutingWithAMessageAndRedirectErrorsAreRead() {
        val activity = activity()
        // An unknown group still stops routing, but no activity is started and a toast is shown
        // instead.
        assertTrue(OAuthInterceptor.interceptIfNeeded(activity, Uri.parse("x://y?sso=NOPE"), bundleOf("sso" to "NOPE")))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNotNull(ShadowToast.getTextOfLatestToast())

        // parseFromUri reads error and error_description from the query; access_denied maps to
        // ACCESS_DENIED.
        val error = OAuthErrorHandler.parseFromUri("x://auth_redirect?error=access_denied&error_description=cancelled")!!
        assertEquals(OAuthErrorCode.ACCESS_DENIED, error.code)
        assertEquals("cancelled", error.errorDescription)
    }

    @Test
    fun anNbaSignInStoresTheAccountLinkAndRoutesByScenario() {
        val activity = activity()
        // Builds a token in three dot-joined parts: an unpadded base64url header, the claims
        // encoded the same way, and a literal sig segment.
        fun idToken(claims: String) = listOf("""{"alg":"none"}""", claims).joinToString(".", postfix = ".sig") {
            Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
        }

        // tickets front door, accounts linked now: both providers point at each other, then My Tickets
        val linked = idToken(
            """{"linking_status":{"linked":true,"attemptedLinking":true,"linkingSucceeded":true,"wentThroughProviderFrontDoorFlow":true}}""")
        // The arguments are the token, a redirect URI carrying a code, the link to return to and
        // the two provider names. true means the handler took over routing.
        assertTrue(NBALinkingStatusHandler.handleNBAOIDCResult(activity, linked, "x://auth_redirect?code=c", "alliance-new-sandbox://home", "nba", "tm"))
        // When accounts are linked, each provider's entry stores the other provider's name under
        // linked.
        assertEquals("tm", UserProvider.localUserData.getAsMap("nba")["linked"])
        assertEquals("nba", UserProvider.localUserData.getAsMap("tm")["linked"])
        // A completed link routes to the manage-tickets link rather than to the given home link.
        assertEquals("alliance-new-sandbox://ticketmaster_ignite_manage_tickets", shadowOf(activity).nextStartedActivity.dataString)

        // NBA front door, linking left for later: the old link is dropped and the user goes back where they were
        val later = idToken("""{"linking_status":{"linked":false}}""")
        // With linked false and no redirect URI, the nba entry becomes false and the tm entry
        // loses its link. The return link is opened without its sso parameter.
        assertTrue(NBALinkingStatusHandler.handleNBAOIDCResult(activity, later, null, "alliance-new-sandbox://home?sso=G1", "nba", "tm"))
        assertEquals(false, UserProvider.localUserData.getAsMap("nba")["linked"])
        assertNull(UserProvider.localUserData.getAsMap("tm")["linked"])
        assertEquals("alliance-new-sandbox://home", shadowOf(activity).nextStartedActivity.dataString)

    }
}
