package com.vallavel.alliance.sys.receivers

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.TestConfig
import com.vallavel.alliance.sdks.firebasemessages.providers.FirebaseMessagingProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirebaseReceiverTest {

    @Test
    fun aPushIsShownAsANotificationThatOpensItsDeepLink() {
        TestConfig.start()
        val app = RuntimeEnvironment.getApplication()
        FirebaseMessagingProvider.init(app)
        val receiver = Robolectric.buildService(FirebaseReceiver::class.java).create().get()

        receiver.onMessageReceived(RemoteMessage(bundleOf(
            "google.message_id" to "m1",
            "gcm.n.e" to "1",
            "gcm.notification.title" to "Kick-off",
            "gcm.notification.body" to "Doors are open",
            "deeplink" to "alliance-new-sandbox://news?id=7"
        )))

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Kick-off", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Doors are open", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals("alliance-new-sandbox://news?id=7", opens.dataString)
        assertEquals("alliance-new-sandbox://news?id=7", opens.getStringExtra("deeplink"))
    }
}
