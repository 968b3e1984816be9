/*
 * Signs in through AppAuth with the test acting as the browser. After home, the Members entry
 * opens OAuthActivity, whose request goes to AppAuth's management activity and then out to an
 * installed browser package. The test fetches the authorize URL from the sign-in server itself,
 * sends the redirect back as a VIEW intent and returns the result to OAuthActivity. It then checks
 * the opened screen and the stored user. A logout link clears and revokes the token, and a link
 * that needs sign-in then shows the pitch.
 */
package com.vallavel.alliance.start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import com.vallavel.alliance.components.ComponentDrawerActivity
import com.vallavel.alliance.components.sso.SSOActivity
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.auth.OAuthActivity
import com.vallavel.alliance.sys.auth.OAuthConfigProvider
import com.vallavel.alliance.sys.extensions.getAsMap
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/**
 * Through the start, the menu entry that needs sign-in (`?sso=<auth_provider group_uuid>`) opens the
 * sign-in. The test plays the user's browser as Android and a browser would: a browser app is
 * installed, it visits the authorize URL with the user's name and email, and the redirect it gets is
 * handed back to the app. The app then holds the provider's name and email and opens the screen;
 * `logout?group_uuid=` revokes the tokens and clears them. Signed out, a link that needs sign-in
 * (`?sso=true`) shows the sign-in pitch with its texts apart.
 */
@Config(qualifiers = "w400dp-h2000dp")
class SignInTest : StartHarness() {

    /**
     * Registers a package, an activity and a browsable VIEW filter for http and https, so an
     * authorize URL resolves to a browser.
     */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("01"))
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Redirects are not followed, so the sign-in server's Location header can be read.
     */
    private fun request(url: String) = (URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }

    @Test
    fun theEntryThatNeedsSignInSignsInThroughTheBrowserAndLogoutRevokes() {
        installBrowser()
        val home = startToHome()
        tapMenu(home, "Members")
        val signIn = follow(OAuthActivity::class.java)

        // AppAuth's activity opens the browser on the authorize URL; the user signs in there and the
        // browser hands the redirect to the app (RedirectUriReceiverActivity), which hands it on.
        val authRequest = runUntil { shadowOf(app).nextStartedActivity }
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authRequest).setup()
        val authorize = runUntil { shadowOf(app).nextStartedActivity }.data.toString()
        // Paused and stopped, as when the browser comes to the front.
        auth.pause().stop()
        assertEquals(200, request(authorize).responseCode)
        // Adding the user's name and email completes sign-in; the server answers with a redirect
        // whose Location leads back to the app.
        val redirect = request("$authorize&name=Sam+Fan&email=sam%40example.com").getHeaderField("Location")
        start(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        // The redirect receiver starts the management activity again; delivered as a new intent
        // and resumed, it sets the result read on the next line.
        auth.newIntent(runUntil { shadowOf(app).nextStartedActivity }).restart().resume()
        // Robolectric matches the request intent to find its request code.
        shadowOf(signIn).receiveResult(authRequest, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)

        val screen = follow(ComponentDrawerActivity::class.java)
        // The screen's component is looked up by the key and group it was opened with.
        val shown = ComponentProvider.component(screen.intent.getStringExtra("component_key"), screen.intent.getStringExtra("group_uuid"))
        assertEquals("Members' area", shown?.getStringConfigurationOrNull("heading"))
        val user = UserProvider.localUserData.getAsMap("alliance_id")
        assertEquals(listOf("Sam Fan", "sam@example.com"), listOf(user["name"], user["email"]))

        // The group the entry signed in to, also used by the logout link below.
        val guid = signIn.intent.getStringExtra("oauth_guid")
        val userInfo = OAuthConfigProvider.getOAuthConfig(guid)!!.userInfoEndpoint!!
        val token = user["access_token"] as String
        // Before logout, the user-info endpoint accepts the stored token.
        assertEquals(200, request(userInfo).apply { setRequestProperty("Authorization", "Bearer $token") }.responseCode)
        RoutingProvider.launchDeepLink(screen, "alliance-new-sandbox://logout?group_uuid=$guid")
        // The activity the deep link queued is started here.
        start(runUntil { shadowOf(app).nextStartedActivity })
        runUntil { (UserProvider.localUserData["alliance_id"] == null).takeIf { it } }
        // Polls until the endpoint rejects the same token with 401, showing it was revoked on the
        // server and not just dropped locally.
        runUntil { (request(userInfo).apply { setRequestProperty("Authorization", "Bearer $token") }.responseCode == 401).takeIf { it } }

        // Signed out, a link that needs sign-in shows the sign-in pitch.
        PackageUtils.safeLaunchUrl(screen, "alliance-new-sandbox://video_listing?sso=true")
        assertTextsApart(follow(SSOActivity::class.java).window.decorView)
    }
}
