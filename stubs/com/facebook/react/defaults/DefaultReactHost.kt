// Stand-in for React Native's DefaultReactHost: one ReactHost per ReactNativeHost that runs no JS. It builds the
// packages' modules and view managers when first resumed or asked for a surface; its surfaces show nothing.
package com.facebook.react.defaults

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.interfaces.fabric.ReactSurface
import com.facebook.react.uimanager.ViewManager

object DefaultReactHost {
    private var reactHost: StandInReactHost? = null

    fun getDefaultReactHost(context: Context, reactNativeHost: ReactNativeHost): ReactHost =
        reactHost?.takeIf { it.reactNativeHost === reactNativeHost }
            ?: StandInReactHost(context.applicationContext, reactNativeHost).also { reactHost = it }
}

class StandInReactHost(private val context: Context, val reactNativeHost: ReactNativeHost) : ReactHost {
    private var reactContext: ReactApplicationContext? = null
    val nativeModules = mutableListOf<NativeModule>()
    val viewManagers = mutableListOf<ViewManager<*, *>>()

    override fun getCurrentReactContext(): ReactContext? = reactContext

    private fun start(): ReactApplicationContext = reactContext ?: ReactApplicationContext(context).also {
        reactContext = it
        for (reactPackage in reactNativeHost.packages) {
            nativeModules.addAll(reactPackage.createNativeModules(it))
            viewManagers.addAll(reactPackage.createViewManagers(it))
        }
    }

    override fun onHostResume(activity: Activity?) {
        start().currentActivity = activity
    }

    /**
     * Does nothing in this stub; React Native's ReactHost moves its context to paused and calls
     * each LifecycleEventListener's onHostPause.
     */
    override fun onHostPause(activity: Activity?) {
    }

    override fun onHostDestroy(activity: Activity?) {
        reactContext?.takeIf { it.currentActivity === activity }?.currentActivity = null
    }

    override fun createSurface(context: Context, moduleName: String, initialProps: Bundle?): ReactSurface {
        start()
        return StandInSurface(FrameLayout(context), moduleName, initialProps)
    }
}

/** A surface for [moduleName] whose view stays empty, as no JS runs to fill it. */
class StandInSurface(private var surfaceView: ViewGroup?, val moduleName: String, val initialProps: Bundle?) : ReactSurface {
    var isRunning = false
        private set

    override fun getView(): ViewGroup? = surfaceView

    override fun start() {
        isRunning = true
    }

    override fun stop() {
        isRunning = false
    }

    override fun clear() {
        surfaceView?.removeAllViews()
    }

    override fun detach() {
        surfaceView = null
    }
}
