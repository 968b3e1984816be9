// Stand-in for the Blaze SDK's entry object (com.ixsafen.blazesdk, not downloadable): the hosting app's context and the throwable catcher.
package com.ixsafen.blazesdk.shared

import android.util.Log

object BlazeSDK {
    val hostingAppContext = HostingAppContext()

    var globalThrowableCatcher: (Throwable, String?) -> Unit = { e, message -> Log.e("BlazeSDK", message ?: e.toString(), e) }

    class HostingAppContext {
        var context: Map<String, Any> = emptyMap()
            private set

        fun setContext(context: Map<String, Any>) {
            this.context = context.toMap()
        }
    }
}
