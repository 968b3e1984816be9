// Stand-in for React Native's ThemedReactContext: the context views are made in, tied to one surface and to the app's ReactContext.
package com.facebook.react.uimanager

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.EventDispatcher

open class ThemedReactContext(
    val reactApplicationContext: ReactApplicationContext,
    base: Context,
    val surfaceId: Int = -1
) : ReactContext(base) {
    override var currentActivity: Activity?
        get() = reactApplicationContext.currentActivity
        set(value) {
            reactApplicationContext.currentActivity = value
        }

    override val emittedEvents get() = reactApplicationContext.emittedEvents

    override val eventDispatcher: EventDispatcher get() = reactApplicationContext.eventDispatcher
}
