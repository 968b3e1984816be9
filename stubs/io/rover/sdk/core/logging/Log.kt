// Stand-in for the Rover SDK's logger (io.rover.sdk.core.logging.log), writing to android.util.Log.
package io.rover.sdk.core.logging

import android.util.Log

object log {
    private const val TAG = "Rover"

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun v(message: String) {
        Log.v(TAG, message)
    }
}
