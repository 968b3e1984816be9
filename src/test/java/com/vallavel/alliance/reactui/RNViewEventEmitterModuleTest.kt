/*
 * Registers RNViewEventEmitterModule through a one-module ReactPackage and a
 * DefaultReactNativeHost. It then checks which event names the module passes to
 * RNViewEventEmitterListener, and how a map of event data reaches the JS device event emitter. The
 * module and the context are read only after onHostResume. The listener hooks are set on the
 * listener object itself, so the test assigns them right before sending events.
 */
package com.vallavel.alliance.reactui

import android.app.Application
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.defaults.StandInReactHost
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ViewManager
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RNViewEventEmitterModuleTest {

    /**
     * Supplies only the module under test and no view managers.
     */
    private val viewEventPackage = object : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNViewEventEmitterModule(reactContext))

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
    }

    @Test
    fun registeredModulePassesRefreshAndCloseToTheListener() {
        val app = RuntimeEnvironment.getApplication()
        val nativeHost = object : DefaultReactNativeHost(app) {
            override fun getUseDeveloperSupport() = false
            override fun getPackages(): List<ReactPackage> = listOf(viewEventPackage)
            override fun getJSMainModuleName() = "index"
            override fun getBundleAssetName(): String? = null
        }
        val host = DefaultReactHost.getDefaultReactHost(app, nativeHost) as StandInReactHost
        // A second call with the same app and native host returns the same host instance.
        assertSame(host, DefaultReactHost.getDefaultReactHost(app, nativeHost))

        host.onHostResume(null)
        val module = host.nativeModules.single() as RNViewEventEmitterModule
        assertEquals(RNViewEventEmitterModule.NAME, module.name)

        val calls = mutableListOf<String>()
        RNViewEventEmitterListener.onRefresh = { calls.add("refresh") }
        RNViewEventEmitterListener.onClose = { calls.add("close") }
        // Only RNRefresh and RNCloseModal reach the listener, whatever the payload is; the name
        // other and a null name are dropped, so calls ends up as exactly refresh followed by
        // close.
        module.sendEventToNative("RNRefresh", null)
        module.sendEventToNative("other", null)
        module.sendEventToNative(null, null)
        module.sendEventToNative("RNCloseModal", Arguments.createMap())
        assertEquals(listOf("refresh", "close"), calls)

        val eventData = Arguments.createMap()
        eventData.putString("eventName", "userDataUpdate")
        eventData.putMap("eventData", Arguments.createMap().apply { putInt("count", 3) })
        val context = host.currentReactContext!!
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)!!
            .emit("NativeDataEvent", eventData.toString())
        val (name, data) = context.emittedEvents.single()
        assertEquals("NativeDataEvent", name)
        assertEquals(mapOf("eventName" to "userDataUpdate", "eventData" to mapOf("count" to 3.0)),
            Gson().fromJson(data as String, Map::class.java))
        // toBundle keeps the nested map as a nested Bundle and keeps the int as an int.
        assertEquals(3, Arguments.toBundle(eventData)!!.getBundle("eventData")!!.getInt("count"))
    }
}
