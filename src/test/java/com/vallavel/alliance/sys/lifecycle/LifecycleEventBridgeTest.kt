/*
 * Fires a lifecycle event from a worker thread and shows that the bridge delivers it to listeners
 * on the main thread. Nothing arrives until the main looper is idled; then the same event instance
 * arrives exactly once, on the main looper's thread. Joining the worker before the first check
 * ensures the event has been fired before the list is found empty.
 */
package com.vallavel.alliance.sys.lifecycle

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LifecycleEventBridgeTest {

    @Test
    fun eventFiredOffTheMainThreadReachesListenersOnTheMainThread() {
        val received = mutableListOf<Pair<LifecycleEvent, Thread>>()
        LifecycleEventBridge.addLifecycleListener(object : LifecycleEventListener {
            override fun onLifecycleEvent(event: LifecycleEvent) {
                received.add(event to Thread.currentThread())
            }
        })
        val event = ApplicationOnStart()

        val worker = Thread { LifecycleEventBridge.lifecycleEvent(event) }
        worker.start()
        worker.join()
        // Delivery waits on the main looper, so no listener has run yet.
        assertTrue(received.isEmpty())

        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, received.size)
        // The very same instance is delivered, compared by identity.
        assertTrue(received[0].first === event)
        assertEquals(Looper.getMainLooper().thread, received[0].second)
    }
}
