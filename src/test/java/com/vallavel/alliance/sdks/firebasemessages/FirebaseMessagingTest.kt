/*
 * Feeds RemoteMessage bundles into FirebaseMessagingProvider and reads back the notification it
 * posts through Robolectric's shadow NotificationManager. message builds a RemoteMessage from
 * string pairs. shownIntent unwraps the content PendingIntent of notification 0 into the Intent it
 * would fire. The tests cover a push with a deep link, a push without one, and launching a payload
 * Bundle from an activity. setUp points CoreModule and PreferenceUtil at the test application
 * before any provider is created.
 */
package com.vallavel.alliance.sdks.firebasemessages

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.sdks.firebasemessages.providers.FirebaseMessagingProvider
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.activities.splash.SplashComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseMessagingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every read fetches the service from the current application.
     */
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        CoreModule.appContext = app
        PreferenceUtil.init(app)
    }

    /**
     * Every pair becomes a string entry of the Bundle that RemoteMessage wraps.
     */
    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        data.forEach { (key, value) -> putString(key, value) }
    })

    private fun shownIntent(): Intent {
        // The provider posts under id 0, and assertNotNull fails here with a clear message if
        // nothing was shown.
        val shown = shadowOf(notifications).getNotification(0)
        assertNotNull(shown)
        // savedIntent is the Intent that the PendingIntent was created from.
        return shadowOf(shown.contentIntent).savedIntent
    }

    @Test
    fun pushWithADeepLinkShowsANotificationThatOpensTheLink() {
        val provider = FirebaseMessagingProvider.create(app)
        // The gcm.n.title and gcm.n.body entries become the notification's title and text, while
        // deeplink and team travel on the Intent that a tap fires.
        provider.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "Kick-off", "gcm.n.body" to "Starts in 10", "deeplink" to "alliance://roster", "team" to "bos"))

        val shown = shadowOf(notifications).getNotification(0)
        assertEquals("alliance_default_channel", shown.channelId)
        // The channel exists after the first post, so posting creates it when it is missing.
        assertNotNull(notifications.getNotificationChannel("alliance_default_channel"))
        assertEquals("Kick-off", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Starts in 10", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
        val intent = shownIntent()
        // With a deeplink, a tap fires ACTION_VIEW on that link and carries every data entry as an
        // extra, deeplink included.
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("alliance://roster", intent.dataString)
        assertEquals("bos", intent.getStringExtra("team"))
        assertEquals("alliance://roster", intent.getStringExtra("deeplink"))
    }

    @Test
    fun pushWithoutADeepLinkOpensTheSplashScreen() {
        val provider = FirebaseMessagingProvider.create(app)
        provider.onMessageReceived(message("team" to "bos"))
        val shown = shadowOf(notifications).getNotification(0)
        // With no title in the message, the notification falls back to the title FCM Message.
        assertEquals("FCM Message", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        val intent = shownIntent()
        // Without a deeplink, the tap targets SplashComposeActivity explicitly.
        assertEquals(SplashComposeActivity::class.java.name, intent.component?.className)
        assertEquals("bos", intent.getStringExtra("team"))

        // a second push while the first is shown opens with its own data
        provider.onMessageReceived(message("team" to "nyc"))
        // The second push reuses id 0, and its Intent has to carry nyc, which means the extras of
        // the first push are not kept in the PendingIntent.
        assertEquals("nyc", shownIntent().getStringExtra("team"))
    }

    @Test
    fun notificationPayloadWithADeepLinkIsLaunched() {
        val provider = FirebaseMessagingProvider.create(app)
        // canHandlePayload accepts a Bundle only when it has a deeplink key, so a title on its own
        // is not enough.
        assertFalse(provider.canHandlePayload(Bundle().apply { putString("title", "x") }))
        val payload = Bundle().apply { putString("deeplink", "https://127.0.0.1/news") }
        assertTrue(provider.canHandlePayload(payload))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starts an ACTION_VIEW intent for the payload's deeplink from the given activity.
        provider.launchSDKActivityWithPayload(activity, payload)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://127.0.0.1/news", started.dataString)
    }
}
