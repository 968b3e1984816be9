// Stand-in for the ticketing SDK's synced clock (com.dranotix.presence.time): no time server here, so a sync takes the device clock.
package com.dranotix.presence.time

import android.content.Context
import java.util.Date

class SecureEntryClock private constructor() {
    interface Callback {
        fun onComplete(offset: Long, now: Date)
        fun onError()
    }

    private var offset: Long? = null

    /** Null until the clock has been synced. */
    fun now(): Date? = offset?.let { Date(System.currentTimeMillis() + it) }

    fun syncTime(callback: Callback?) {
        val synced = 0L
        offset = synced
        callback?.onComplete(synced, Date(System.currentTimeMillis() + synced))
    }

    companion object {
        private val instance = SecureEntryClock()

        fun getInstance(context: Context) = instance
    }
}
