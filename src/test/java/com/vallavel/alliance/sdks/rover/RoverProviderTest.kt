/*
 * Drives RoverProvider as the app's rover SDK provider. It covers the deep links the provider
 * opens, inbox messages read from Rover's notification store, unread counts, read marking and
 * deletion, and user attributes passed to Rover. setUp has to run in order: app context and
 * preferences first, then a FirebaseApp if none exists, then ProviderManager and RoverProvider. It
 * then idles the main looper so that work queued during init finishes before a test starts. open
 * hands a link to handleDeepLink and returns the activity it started, or null.
 */
package com.vallavel.alliance.sdks.rover

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.admin.ComponentModel
import com.vallavel.alliance.data.admin.ConfigurationModel
import com.vallavel.alliance.data.admin.PersonaModel
import com.vallavel.alliance.data.models.configuration.Persona
import com.vallavel.alliance.sdks.firebasemessages.providers.FirebaseMessagingProvider
import com.vallavel.alliance.sdks.rover.providers.RoverProvider
import com.vallavel.alliance.sdks.rover.ui.NotificationCenterActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.constants.MessageProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.UserInfoInterface
import io.rover.sdk.experiences.ExperienceActivity
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoverProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CoreModule.appContext = app
        PreferenceUtil.init(app)
        // FirebaseApp.initializeApp is called only when no app exists, because a second default
        // app cannot be initialized.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        ProviderManager.init(app)
        RoverProvider.init(app)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lazy, so tests that never open a link never build an activity.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun open(host: String, args: Bundle = Bundle()) =
        RoverProvider.provider.handleDeepLink(activity, Uri.parse("alliance://$host"), args).let { shadowOf(activity).nextStartedActivity }

    @Test
    fun roverDeepLinksOpenTheInboxAndExperiences() {
        // ProviderManager keeps the same provider instance under the key rover.
        assertSame(RoverProvider.provider, ProviderManager.getSdkProvider("rover"))
        assertEquals(NotificationCenterActivity::class.java.name, open("rover_inbox").component?.className)

        // a launcher link (its host not on the Judo domain) opens the experience it names
        val launcher = open("rover_deeplink_launcher", Bundle().apply { putString("link", "rover://experience/1") })
        assertEquals(ExperienceActivity::class.java.name, launcher.component?.className)
        assertEquals("rover://experience/1", launcher.dataString)
        // rover_clips starts no activity with this setup.
        assertNull(open("rover_clips"))

        // rover_modal takes its link from the deep_link configuration of the current persona's
        // rover_modal component, so a persona holding that component is installed first.
        AppPersonaProvider.currentPersona = Persona.box(PersonaModel(lookup_key = "home"), listOf(
            ComponentModel(lookup_key = "rover_modal", configurations = listOf(ConfigurationModel("deep_link", "rover://modal/2")))
        ), null)!!
        assertEquals("rover://modal/2", open("rover_modal").dataString)
    }

    @Test
    fun roverInboxIsReadMarkedAndDeletedThroughTheProviderAndOtherPushesGoToFirebase() {
        val provider = RoverProvider.provider
        // Notifications are merged straight into Rover's store, which is what getInboxMessages
        // reads.
        Rover.shared.resolveSingletonOrFail(NotificationStoreInterface::class.java).mergeRetrievedNotifications(listOf(
            Notification("n-push", "Gates open", "Come early", Date(1000), isRead = false, deepLink = "alliance://roster")
        ))

        // getInboxMessages suspends, hence runBlocking, and single with a predicate tolerates
        // other messages that may already be in the store.
        val message = runBlocking { provider.getInboxMessages("inbox") }.single { it.id == "n-push" }
        assertEquals(MessageProvider.ROVER, message.provider)
        assertEquals("Gates open", message.title)
        assertEquals("alliance://roster", message.deeplink)
        assertEquals(false, message.read)

        val counts = mutableListOf<Int>()
        // Each callback appends one count; the expected list of 1 then 0 needs both callbacks to
        // have run before the assert, with markAllMessagesAsRead taking effect between them.
        provider.getUnreadMessageCount(null) { counts.add(it) }
        provider.markAllMessagesAsRead()
        provider.getUnreadMessageCount(null) { counts.add(it) }
        assertEquals(listOf(1, 0), counts)
        // deleteMessage removes the message from the store, so the inbox comes back empty.
        provider.deleteMessage(message)
        assertEquals(emptyList<String>(), runBlocking { provider.getInboxMessages("inbox") }.map { it.id })

        // Rover claims only its own pushes; the rest reach Firebase Messaging
        assertTrue(provider.canHandleMessage(RemoteMessage(Bundle().apply { putString("rover", "{}") })))
        // FCMProviderManager hands a message without a rover key to the Firebase provider, which
        // posts notification 0 whose tap opens the message's deeplink.
        FirebaseMessagingProvider.init(app)
        FCMProviderManager.messageReceived(RemoteMessage(Bundle().apply { putString("deeplink", "alliance://news") }), app)
        val tray = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("alliance://news", shadowOf(shadowOf(tray).getNotification(0).contentIntent).savedIntent.dataString)
    }

    @Test
    fun userDetailsAreHandedToRover() {
        // A null value is not passed on to Rover, as the containsKey check below shows.
        UserProvider.updateLocalData(CoreModule.env.appParameters.authProvider, mapOf("first_name" to "Sam", "last_name" to null))
        // updateProviderAttributes pushes the current user data into Rover's UserInfoInterface.
        RoverProvider.provider.userAttributeProvider.updateProviderAttributes()
        val info = Rover.shared.resolveSingletonOrFail(UserInfoInterface::class.java).currentUserInfo
        assertEquals("Sam", info["first_name"])
        assertEquals(false, info.containsKey("last_name"))
        // audiences is always present, as an empty list when no audiences are known.
        assertEquals(emptyList<String>(), info["audiences"])
        assertEquals("Sam", RoverProvider.provider.userAttributeProvider.getAttribute("first_name"))
    }
}
