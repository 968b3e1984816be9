/*
 * Covers two ways the app is entered from outside, under Robolectric. A link opened before the app
 * has loaded must be handed to the splash screen as a forced initial deep link, and the routing
 * activity must finish. A push message delivered to the messaging service must appear as the only
 * system notification, with its title, body and a tap intent that carries the message's deeplink.
 * TestConfig.start runs before each test.
 */
package com.vallavel.alliance.sys

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.AppStoreRelease
import com.vallavel.alliance.sdks.firebasemessages.providers.FirebaseMessagingProvider
import com.vallavel.alliance.sys.fancatch.FanCatchRoutingActivity
import com.vallavel.alliance.sys.receivers.FirebaseReceiver
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Universal/FanCatch links and pushes, which reach the app from outside. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExternalEntryTest {

    @Before
    fun setUp() = TestConfig.start()

    /** Once the app has loaded, the link's data comes from the FanCatch server over https; that path is not run here. */
    @Test
    fun aLinkBeforeTheAppHasLoadedOpensTheSplashWithIt() {
        // Resetting the release to its empty value puts the app in its not-yet-loaded state, which
        // is the case this test covers.
        AppPersonaProvider.appStoreRelease = AppStoreRelease.getEmpty()
        val link = "https://127.0.0.1/l/abc?utm_source=stadium"
        val activity = TestConfig.activity(FanCatchRoutingActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        // nextStartedActivity returns the first intent the routing activity started, or null if it
        // started none.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashComposeActivity::class.java.name, next.component?.className)
        // The whole link, query included, is passed on unchanged.
        assertEquals(link, next.getStringExtra("force_initial_deeplink"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPushIsShownAsANotificationThatOpensItsDeepLink() {
        val app = RuntimeEnvironment.getApplication()
        // The provider is initialised with the application before the service receives the
        // message.
        FirebaseMessagingProvider.init(app)
        // The gcm.notification keys carry the title and body shown by the notification; deeplink
        // is a data key that ends up as the tap intent's data.
        Robolectric.buildService(FirebaseReceiver::class.java).create().get().onMessageReceived(RemoteMessage(bundleOf(
            "google.message_id" to "m1", "gcm.n.e" to "1", "gcm.notification.title" to "Kick-off",
            "gcm.notification.body" to "Doors are open", "deeplink" to "alliance-new-sandbox://news?id=7"
        )))

        // single() requires exactly one posted notification.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Kick-off", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Doors are open", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content intent's saved intent holds the deeplink as its data, so tapping the
        // notification opens that link.
        assertEquals("alliance-new-sandbox://news?id=7", shadowOf(shown.contentIntent).savedIntent.dataString)
    }
}
