/*
 * Process-wide bus: registered listeners receive each LifecycleEvent on the main thread, inline if
 * already there, else in a Handler-posted task.
 */
package com.vallavel.alliance.sys.lifecycle

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

object LifecycleEventBridge {
    /**
     * Copy-on-write lets registration run while a dispatch loop iterates.
     */
    private val mLifecycleListeners = CopyOnWriteArrayList<LifecycleEventListener>()

    fun addLifecycleListener(
        listener: LifecycleEventListener
    ) {
        // Skips duplicates so a listener gets each event once.
        if (!mLifecycleListeners.contains(listener)) {
            mLifecycleListeners.add(listener)
        }
    }

    fun lifecycleEvent(
        event: LifecycleEvent
    ) {
        if (!Looper.getMainLooper().isCurrentThread) {
            Handler(Looper.getMainLooper()).post {
                for (listener in mLifecycleListeners) {
                    listener.onLifecycleEvent(event)
                }
            }
            return
        }
        for (listener in mLifecycleListeners) {
            listener.onLifecycleEvent(event)
        }
    }
}
