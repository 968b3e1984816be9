// Stand-in for React Native's UIManagerHelper: finds a view's surface id and event dispatcher from its context.
package com.facebook.react.uimanager

import android.content.Context
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher

object UIManagerHelper {
    /** The surface of a ThemedReactContext; -1 for any other context. */
    fun getSurfaceId(context: Context): Int = (context as? ThemedReactContext)?.surfaceId ?: -1

    /**
     * Ignores reactTag, while React Native picks the dispatcher by the UI manager type of the tag.
     */
    fun getEventDispatcherForReactTag(context: ReactContext, reactTag: Int): EventDispatcher? = context.eventDispatcher
}
