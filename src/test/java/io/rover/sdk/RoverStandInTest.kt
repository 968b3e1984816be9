/*
 * Robolectric tests that build a Rover container from the core, notifications and experiences
 * assemblers and check that the services it resolves keep the state they are given. The first test
 * drives the notification store's unread-count stream through merge, mark-read and delete. The
 * second updates user info and tracks one event. The third writes rows straight into the Engage
 * Room database and reads them back through the repository. Each assertion directly follows the
 * calls that should feed it, so the streams must deliver before those calls return.
 */
package io.rover.sdk

import android.app.Application
import org.robolectric.RuntimeEnvironment
import io.rover.sdk.core.CoreAssembler
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.events.UserInfoInterface
import io.rover.sdk.core.events.domain.Event
import io.rover.sdk.core.streams.first
import io.rover.sdk.core.streams.subscribe
import io.rover.sdk.experiences.ExperiencesAssembler
import io.rover.sdk.notifications.NotificationsAssembler
import io.rover.sdk.notifications.communicationhub.data.database.RoverEngageDatabase
import io.rover.sdk.notifications.communicationhub.data.database.RoverEngageDatabase_Impl
import io.rover.sdk.notifications.communicationhub.data.database.entities.PostEntity
import io.rover.sdk.notifications.communicationhub.data.database.entities.SubscriptionEntity
import io.rover.sdk.notifications.communicationhub.data.repository.RoverEngageRepository
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoverStandInTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun rover() = Rover(
        listOf(
            CoreAssembler("token", app, listOf("rover"), listOf("127.0.0.1")),
            NotificationsAssembler(app, 0),
            ExperiencesAssembler(),
        )
    )

    @Test
    fun notificationStoreHoldsCountsMarksReadAndDeletes() {
        val store = rover().resolveSingletonOrFail(NotificationStoreInterface::class.java)
        val a = Notification("a", "A", "body a", Date(1000), isRead = false)
        val b = Notification("b", "B", "body b", Date(2000), isRead = false)
        store.mergeRetrievedNotifications(listOf(a, b))

        var counts = mutableListOf<Int>()
        // The subscription starts after the first merge, so the list must open with the current
        // count, 2, then gain exactly one value per change: 1 once a is merged as read, 0 once b
        // is deleted. Any repeated value would fail the assertion.
        store.unreadCount().subscribe { counts.add(it) }
        store.mergeRetrievedNotifications(listOf(a.copy(isRead = true)))
        store.delete(b)
        assertEquals(listOf(2, 1, 0), counts)

        var held: List<Notification>? = null
        // first() takes only the list current at this point, so held is set once and must hold
        // just the read copy of a.
        store.notifications().first().subscribe { held = it }
        assertEquals(listOf(a.copy(isRead = true)), held)

        // a deleted notification does not come back
        store.mergeRetrievedNotifications(listOf(b))
        // Because counts is a captured var, reassigning it also redirects the still-open
        // subscription above, so only values from here on land in the new list.
        counts = mutableListOf()
        store.unreadCount().first().subscribe { counts.add(it) }
        assertEquals(listOf(0), counts)
    }

    @Test
    fun userInfoAndEventQueueHoldWhatTheyAreGiven() {
        // Each rover() call builds a new container, so one is kept here and both services come
        // from it.
        val rover = rover()
        val userInfo = rover.resolveSingletonOrFail(UserInfoInterface::class.java)
        userInfo.update { it["tags"] = listOf("news") }
        userInfo.update { it["first_name"] = "Sam" }
        userInfo.update { it.remove("tags") }
        // Traced: tags is set, first_name is added, then tags is removed, which leaves one entry.
        assertEquals(mapOf("first_name" to "Sam"), userInfo.currentUserInfo)

        val queue = rover.resolveSingletonOrFail(EventQueueServiceInterface::class.java)
        val seen = mutableListOf<String>()
        // The subscription is made before tracking so the event is seen; only names are kept, so
        // the attributes go unchecked.
        queue.trackedEvents.subscribe { seen.add(it.name) }
        queue.trackEvent(Event("Screen Viewed", mapOf("screen" to "home")))
        assertEquals(listOf("Screen Viewed"), seen)
    }

    @Test
    fun engageDatabaseHoldsPostsWithTheirSubscriptions() = runBlocking {
        val database = RoverEngageDatabase.build(app, null)
        // The database must be Room's generated implementation.
        assertTrue(database is RoverEngageDatabase_Impl)
        val repository = RoverEngageRepository(database)
        database.subscriptionsDao().upsertSubscriptions(listOf(SubscriptionEntity("s1", "News", "Club news", true, "active")))
        // p1 names subscription s1 in its last argument and p2 names none; both start unread, as
        // the count of 2 below requires.
        database.postsDao().upsertPosts(
            listOf(
                PostEntity("p1", "Kick-off", "Preview", Date(5000), "https://127.0.0.1/p1", false, null, "s1"),
                PostEntity("p2", "Result", "Preview 2", Date(6000), null, false, null, null),
            )
        )

        val p1 = repository.getPostWithSubscriptionById("p1")!!
        assertEquals("Kick-off", p1.post.subject)
        assertEquals(Date(5000), p1.post.receivedAt)
        assertEquals("News", p1.subscription?.name)
        assertNull(repository.getPostWithSubscriptionById("p2")!!.subscription)
        // p2, received at 6000 ms, must come ahead of p1 at 5000 ms.
        assertEquals(listOf("p2", "p1"), repository.getPostsWithSubscriptions().first().map { it.post.id })

        // Each step lowers the unread count by one: 2, then 1 after p1 is read, then 0 once p2 is
        // deleted.
        assertEquals(2, repository.getUnreadCount().first())
        repository.markPostAsRead("p1")
        assertEquals(1, repository.getUnreadCount().first())
        repository.deletePost("p2")
        assertEquals(0, repository.getUnreadCount().first())
        // A deleted post gives null here, while the !! lookups above would throw on null.
        assertNull(repository.getPostWithSubscriptionById("p2"))
        database.close()
    }
}
