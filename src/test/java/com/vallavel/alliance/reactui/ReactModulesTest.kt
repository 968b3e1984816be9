/*
 * Tests the native side of the React Native bridge. It covers which modules and view managers
 * RNViewPackage hands out, how RNAnalyticsEmitter and RNEventEmitter turn maps from JS into
 * tracking events and user data, and how the stories widget view manager answers commands. setUp
 * points CoreModule and PreferenceUtil at the test application and builds a fresh
 * ReactApplicationContext, which every test passes to the code under test. Tracking is checked by
 * collecting TrackingManager.events in a coroutine and polling for up to five seconds.
 */
package com.vallavel.alliance.reactui

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.widgets.BlazeContent
import com.ixsafen.rtnblazesdk.BlazeSdkPackage
import com.ixsafen.rtnblazesdk.BlazeStoriesWidgetViewManager
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.RNViewProvider
import com.vallavel.alliance.sys.tracking.GenericEvent
import com.vallavel.alliance.sys.tracking.TrackingEvent
import com.vallavel.alliance.sys.tracking.TrackingManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import com.vallavel.alliance.ui.react.viewmanagers.WebviewViewManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReactModulesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * lateinit because setUp assigns a new context before each test.
     */
    private lateinit var context: ReactApplicationContext

    @Before
    fun setUp() {
        CoreModule.appContext = app
        PreferenceUtil.init(app)
        context = ReactApplicationContext(app)
    }

    @Test
    fun viewPackageHandsOverWhatProvidersRegistered() {
        // When no provider is set on CoreModule, the package has no modules to give.
        CoreModule.rnViewProvider = null
        assertEquals(emptyList<Any>(), RNViewPackage().createNativeModules(context))

        // init has to run before get, and the provider is then set on CoreModule, which is where
        // RNViewPackage finds the registered modules and view managers.
        RNViewProvider.init(app)
        val provider = RNViewProvider.get(app)
        CoreModule.rnViewProvider = provider
        val analytics = RNAnalyticsEmitter(context)
        val block = WebviewViewManager()
        provider.modules.add(analytics)
        provider.registerViewManager(block)

        val rnPackage = RNViewPackage()
        assertEquals(listOf(analytics), rnPackage.createNativeModules(context))
        // The first two view manager names are fixed, and the registered WebviewViewManager also
        // has to appear somewhere in the list.
        assertEquals(listOf("WebviewBlock", "GAMBlock"), rnPackage.createViewManagers(context).take(2).map { it.name })
        assertTrue(block in rnPackage.createViewManagers(context))
        assertSame(analytics, rnPackage.getModule("RNAnalyticsEmitter", context))
        assertNull(rnPackage.getModule("Missing", context))
        // The module info map is keyed by module name and gives back the registered module's class
        // name.
        assertEquals(analytics.javaClass.name, rnPackage.reactModuleInfoProvider.getReactModuleInfos()["RNAnalyticsEmitter"]?.className)
    }

    @Test
    fun analyticsEventsFromReactNativeAreTracked() {
        val seen = CopyOnWriteArrayList<TrackingEvent>()
        // UNDISPATCHED runs the collector on this thread until it first suspends, so it is already
        // subscribed before the first event is sent.
        val collector = CoroutineScope(Dispatchers.Default).launch(start = CoroutineStart.UNDISPATCHED) {
            TrackingManager.events.collect { seen.add(it) }
        }
        val emitter = RNAnalyticsEmitter(context)
        // A map without an event key yields no GenericEvent.
        emitter.sendEventToNative("ignored", Arguments.createMap().apply { putString("params", "x") })
        emitter.sendEventToNative("ignored", Arguments.createMap().apply {
            putString("event", "ticket_tap")
            putMap("params", Arguments.createMap().apply {
                putString("team", "bos")
                // Params are flattened to strings in extraParams, so the boolean true comes back
                // as the string true.
                putBoolean("member", true)
            })
        })
        // Polls every 10 ms, for up to five seconds, until a GenericEvent arrives, then cancels
        // the collector so it does not outlive the test.
        val end = System.currentTimeMillis() + 5000
        while (seen.none { it is GenericEvent } && System.currentTimeMillis() < end) Thread.sleep(10)
        collector.cancel()

        val event = seen.filterIsInstance<GenericEvent>().single()
        assertEquals("ticket_tap", event.eventName)
        assertEquals(mapOf("team" to "bos", "member" to "true"), event.extraParams)
    }

    @Test
    fun userAttributeUpdatesFromReactNativeReachTheUser() {
        val emitter = RNEventEmitter(context)
        // A user_path must start with user; the rest is split at the dots into nested keys of
        // firebaseUserData. For example, user.custom.visits stores 3.0 under custom and then
        // visits, while profile.name, which is outside user, is ignored.
        emitter.sendEventToNative("RNUpdateUserAttribute", Arguments.createMap().apply {
            putString("user_path", "user.user_properties.seat_section")
            putString("value", "112")
        })
        emitter.sendEventToNative("RNUpdateUserAttribute", Arguments.createMap().apply {
            putString("user_path", "user.custom.visits")
            putDouble("value", 3.0)
        })
        emitter.sendEventToNative("RNUpdateUserAttribute", Arguments.createMap().apply {
            putString("user_path", "profile.name")
            putString("value", "x")
        })

        @Suppress("UNCHECKED_CAST")
        val data = UserProvider.firebaseUserData
        assertEquals("112", (data["user_properties"] as Map<String, Any?>)["seat_section"])
        assertEquals(3.0, (data["custom"] as Map<String, Any?>)["visits"])
        assertNull(data["profile"])
    }

    @Test
    fun blazeWidgetCommandsReloadOnlyForADataSourceTheyCanRead() {
        // Two stories labelled news are put into BlazeContent.stories before the widget is made,
        // so a data source that asks for the news label can find them.
        for (id in listOf("s1", "s2")) BlazeContent.stories += StoryModel(id, id, null, emptyList(), 0, false, false, null, true, null) to setOf("news")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val js = ThemedReactContext(context, activity)
        val manager = BlazeSdkPackage().createViewManagers(context).single() as BlazeStoriesWidgetViewManager
        val widget = manager.createViewInstance(js)
        // maxItems 1 caps the first load at a single story.
        manager.setDataSource(widget, Arguments.makeNativeMap(mapOf("labels" to mapOf("value" to "news"), "maxItems" to 1)))
        activity.setContentView(widget)

        manager.receiveCommand(widget, "reloadData", Arguments.createArray())
        manager.receiveCommand(widget, "updateDataSource", Arguments.makeNativeArray(listOf(mapOf("orderType" to "manual"))))
        manager.receiveCommand(widget, "updateDataSource", Arguments.makeNativeArray(listOf(mapOf("ids" to listOf("s2", "s1", "s9")), true)))
        manager.receiveCommand(widget, "reloadData", Arguments.makeNativeArray(listOf("yes")))
        val loads = js.eventDispatcher.dispatchedEvents.filter { it.eventName == "onDataLoadComplete" }
        // Four commands give three loads. The first reload is capped at 1 by maxItems. The source
        // with only orderType cannot be read and loads nothing. The ids source finds s2 and s1 but
        // not s9, giving 2. The final reload repeats that count.
        assertEquals(listOf(1, 2, 2), loads.map { it.eventData.toHashMap()["itemsCount"] })
    }
}
